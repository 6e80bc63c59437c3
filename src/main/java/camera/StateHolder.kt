package camera

/** Holds a state that update listeners are told about. */
interface StateHolder
