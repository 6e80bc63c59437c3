// Stand-in for androidx.concurrent's resolvable future: only the members this library calls.
package androidx.concurrent.futures

/**
 * A future resolved by its completer [j]; `cancel(Boolean)`, `get()` and `isDone` come from
 * [AbstractResolvableFuture].
 */
class m_2 : AbstractResolvableFuture<Any?>() {

    internal fun resolve(value: Any?): Boolean = set(value)

    internal fun fail(throwable: Throwable): Boolean = setException(throwable)
}
