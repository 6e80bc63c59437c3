package core

/** Wraps one [value] published as live data. */
class ValueHolder(@JvmField val value: Any?)
