package config

/** Capture types set on a use case config. */
enum class StreamSharingMode {
    /** One stream shared by several use cases. */
    STREAM_SHARING
}
