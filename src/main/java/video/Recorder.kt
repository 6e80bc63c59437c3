package video

/** Records video; ends the in-progress recording when its encoders end. */
class Recorder(val inProgressRecording: Recording?) {
    /** The reason reported when the encoders end on their own; 0 is a normal stop. */
    @JvmField
    var finishReason = 0

    /** The muxer, once one has been created. */
    @JvmField
    var muxer: Any? = null

    fun finishRecording(reason: Int) {
        inProgressRecording?.finish(reason)
    }

    /** A persistent recording outlives encoder failures. */
    class Recording(@JvmField val persistent: Boolean) {
        /** The reason it finished with, or null while it is still running. */
        var finishedWith: Int? = null
            private set

        fun finish(reason: Int) {
            if (finishedWith == null) finishedWith = reason
        }
    }
}
