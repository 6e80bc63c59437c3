package camera

/** A captured image; whoever ends up holding it closes it. */
class CapturedImage : AutoCloseable {

    @Volatile
    var isClosed = false
        private set

    override fun close() {
        isClosed = true
    }
}
