package requests

/** Holds the queued request, or null when none is queued. */
class RequestSlot {
    @Volatile
    @JvmField
    var request: Any? = null
}
