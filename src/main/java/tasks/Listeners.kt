package tasks

/** Called when a task succeeds. */
interface SuccessListener {
    fun onSuccess(result: Any?)
}

/** Called when a task fails. */
interface FailureListener {
    fun onFailure(e: Exception)
}

/** Called when a task is cancelled. */
interface CancelListener {
    fun release()
}
