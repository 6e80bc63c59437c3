package futures

import java.util.concurrent.TimeUnit

/** Helpers for pending results. */
object FutureUtils {
    /** Returns a result already completed with [value]. */
    @JvmStatic
    fun immediate(value: Any?): PendingResult = ImmediateResult(value)

    /** A completed result: it cannot be cancelled and never blocks. */
    private class ImmediateResult(private val value: Any?) : PendingResult {
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false

        override fun isCancelled(): Boolean = false

        override fun isDone(): Boolean = true

        override fun get(): Any? = value

        override fun get(timeout: Long, unit: TimeUnit): Any? = value
    }
}
