// Stand-in for androidx.lifecycle's LiveData: only the members this library calls.
package androidx.lifecycle

/**
 * A value holder whose observers get every new value. A newly added observer gets the current
 * value at once if one was set. [onActive] and [onInactive] run when the first observer is added
 * and the last one removed.
 */
open class F_2 {

    private val observers = LinkedHashSet<G_2>()
    private var version = 0

    /** The last value set, or null if none was set yet. */
    var value: Any? = null
        set(v) {
            field = v
            version++
            for (o in observers.toList()) o.onChanged(v)
        }

    fun observeForever(observer: G_2) {
        if (!observers.add(observer)) return
        val seen = version
        if (observers.size == 1) onActive()
        // onActive may have set a value, which has reached the new observer already.
        if (version > 0 && version == seen) observer.onChanged(value)
    }

    fun removeObserver(observer: G_2) {
        if (observers.remove(observer) && observers.isEmpty()) onInactive()
    }

    fun hasActiveObservers(): Boolean = observers.isNotEmpty()

    protected open fun onActive() {}

    protected open fun onInactive() {}
}
