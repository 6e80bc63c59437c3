package tasks

/** A task that completes once. */
class Result {
    @Volatile
    var isComplete = false
        private set

    fun complete() {
        isComplete = true
    }
}
