package camera

/** A source of state that update listeners are told about. */
interface StateSource
