package usecase

import featureset.UseCaseType

/** A camera use case and what it captures. */
open class UseCase(@JvmField val captureType: UseCaseType)

class PreviewUseCase : UseCase(UseCaseType.PREVIEW)

class VideoUseCase : UseCase(UseCaseType.VIDEO_CAPTURE)
