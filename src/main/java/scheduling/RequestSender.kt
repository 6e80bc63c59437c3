package scheduling

/** Sends one request with a code. */
fun interface RequestSender {
    fun send(request: Any?, code: Int)
}
