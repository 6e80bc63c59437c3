package state

/** The state of a piece of work; [level] orders states that replace each other. */
abstract class WorkState(val level: Int)
