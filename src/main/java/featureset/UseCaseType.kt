package featureset

/** What a use case captures. */
enum class UseCaseType { PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE }
