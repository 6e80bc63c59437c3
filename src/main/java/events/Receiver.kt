package events

/** Receives location availability updates for a session. */
interface Receiver {
    fun onLocationResult(result: Any?)
}
