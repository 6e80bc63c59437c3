package feature

import app.crypto.CallbackAdapter
import camera.Info
import usecase.ResolveInput

/** One camera feature a caller asks for. */
class Feature(private val type: Type) {
    /** The first three need a video use case, the last a preview use case. */
    enum class Type { DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT }

    fun type(): Type = type

    /** Supported when the use cases it needs are bound and the camera lists it in some combination. */
    fun isSupported(input: ResolveInput, info: Info): Boolean =
        CallbackAdapter.checkUseCaseSupport(this, input.useCases) == null &&
            info.featureCombinations.any { this in it }

    override fun toString(): String = type.name
}
