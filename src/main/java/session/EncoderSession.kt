package session

/** A video encoder's configuration session; a failed configuration leaves it unusable. */
class EncoderSession {
    @Volatile
    var isConfigureFailed = false
        private set

    fun onConfigureFailed() {
        isConfigureFailed = true
    }
}
