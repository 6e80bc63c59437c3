package app.dispatch

/** Work that someone waits for. */
fun interface BlockingTask {
    fun run()
}
