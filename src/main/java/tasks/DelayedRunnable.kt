package tasks

/** A task posted to run after a delay, such as a timeout. */
class DelayedRunnable(private val task: Runnable) : Runnable {
    override fun run() {
        task.run()
    }
}
