package scheduling

import requests.RequestSlot

/** Schedules requests through a sender; the one pending request is kept in [pending]. */
class RequestScheduler(sender: RequestSender) {
    @JvmField
    val pending = Pending(RequestSlot(), sender)

    /** The queued request and its in-flight flag, both read and written under this object's lock. */
    class Pending(@JvmField val slot: RequestSlot, @JvmField val sender: RequestSender) {
        @JvmField
        var inFlight = false
    }
}
