package adapter

/** Thrown when the camera cannot run a combination of features. */
class UnsupportedException(message: String) : RuntimeException(message)
