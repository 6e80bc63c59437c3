package errors

/** Thrown when a stored state matches none of the expected ones; [code] tells which check failed. */
class UnmatchedStateException(@JvmField val code: Int) : IllegalStateException("Unmatched state: $code")
