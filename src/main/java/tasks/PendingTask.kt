package tasks

/** Owns a task that is completed from outside. */
class PendingTask {
    @JvmField
    val task = Result()
}
