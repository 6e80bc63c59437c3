package adapter

import featureset.UseCaseType
import usecase.UseCase

object UseCaseChecker {
    /** True when the use case captures video, whatever its class. */
    @JvmStatic
    fun isVideoCapture(useCase: UseCase): Boolean = useCase.captureType == UseCaseType.VIDEO_CAPTURE
}
