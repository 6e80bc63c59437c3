package app.dispatch

/** Holds the [channel] that method calls are sent on, while one is attached. */
class ChannelHolder(@JvmField var channel: Channel?) {

    fun interface Channel {
        fun invokeMethod(method: String, arguments: Any?)
    }
}
