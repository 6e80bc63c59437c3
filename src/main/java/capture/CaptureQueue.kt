package capture

/** The capture [sessions] that have not finished yet. */
class CaptureQueue {

    @JvmField
    val sessions = LinkedHashSet<Session>()
}
