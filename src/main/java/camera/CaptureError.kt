package camera

/** An error from taking or saving a picture. */
class CaptureError(message: String?, cause: Throwable? = null) : Exception(message, cause)
