package state

/** Work in progress at a given level; a higher level replaces a lower one. */
class RankedState(level: Int) : WorkState(level)
