package work

import model.GenerationalId

/** Tells its [listeners] when work has executed. [lock] guards the listener list. */
class ExecutionTracker {

    @JvmField
    val lock = Any()

    @JvmField
    val listeners = ArrayList<Listener>()

    fun addListener(listener: Listener) {
        synchronized(lock) { listeners.add(listener) }
    }

    fun interface Listener {
        fun onExecuted(id: GenerationalId, needsReschedule: Boolean)
    }
}
