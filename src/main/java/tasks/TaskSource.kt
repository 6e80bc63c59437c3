package tasks

/** The source a pending task's completion comes from. */
class TaskSource
