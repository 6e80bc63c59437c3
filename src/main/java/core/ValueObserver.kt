package core

/** Receives the values of a source, or the error that stopped it. */
interface ValueObserver {
    fun onNewData(value: Any?)
    fun onError(t: Throwable)
}
