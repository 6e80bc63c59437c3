package work

import futures.Cancellation

/** Runs one worker; [future] holds its outcome. */
class WorkerRunner {

    @JvmField
    val future = Outcome()

    /** Set once: to the worker's result, or to a [Cancellation] when the work is cancelled. */
    class Outcome {
        @Volatile
        var value: Any? = null
            private set

        private var done = false

        @Synchronized
        fun set(result: Any?): Boolean {
            if (done) return false
            done = true
            value = result
            return true
        }

        fun cancel(): Boolean = set(Cancellation())
    }
}
