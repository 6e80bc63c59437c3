package capture

import androidx.concurrent.futures.j

/**
 * One capture for [request]. [captureCompleter] completes once the image is captured; an
 * [aborted] session delivers nothing.
 */
class Session(@JvmField val request: CaptureRequest) {

    @JvmField
    val captureCompleter = j()

    @Volatile
    @JvmField
    var aborted = false

    @Volatile
    var finished = false
        private set

    fun markFinished() {
        finished = true
    }
}
