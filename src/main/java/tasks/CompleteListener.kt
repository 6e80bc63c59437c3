package tasks

/** Called when a task completes, successfully or not. */
interface CompleteListener {
    fun onComplete(result: Result)
}
