package flow

import symbol.Symbols
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** Holds one state that is swapped atomically; a missing state is stored as [Symbols.NULL]. */
class StateHolder(initial: Any?) {
    @Volatile
    @JvmField
    var state: Any? = initial ?: Symbols.NULL

    /** Sets [update] only when the stored state is still [expected] (compared by identity). */
    fun compareAndSet(expected: Any?, update: Any?): Boolean = STATE.compareAndSet(this, expected, update)

    companion object {
        @JvmField
        val STATE: AtomicReferenceFieldUpdater<StateHolder, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder::class.java, Any::class.java, "state")
    }
}
