package futures

/** Receives the outcome of a pending result. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
