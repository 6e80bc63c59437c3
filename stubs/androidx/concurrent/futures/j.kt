// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: only the members this library calls.
package androidx.concurrent.futures

/**
 * Completes [future]: [b] sets its result, [c] fails it. Only the first call has an effect.
 */
class j {

    @JvmField
    val future = m_2()

    fun b(value: Any?): Boolean = future.resolve(value)

    fun c(throwable: Throwable): Boolean = future.fail(throwable)
}
