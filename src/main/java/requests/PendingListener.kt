package requests

/** Is told to cancel what is pending. */
interface PendingListener {
    fun cancelPending(any: Any?)
}
