package state

/** Work waiting to run. */
class EnqueuedState private constructor() : WorkState(0) {
    companion object {
        @JvmField
        val INSTANCE = EnqueuedState()
    }
}
