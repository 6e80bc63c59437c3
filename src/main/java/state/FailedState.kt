package state

/** Work that failed; final, so it ranks above every other state. */
class FailedState : WorkState(Int.MAX_VALUE)
