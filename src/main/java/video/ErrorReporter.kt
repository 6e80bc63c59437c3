package video

/** Receives the encoder's errors; [type] is 1 for codec errors and 0 for any other. */
fun interface ErrorReporter {
    fun report(message: String?, type: Int, throwable: Throwable)
}
