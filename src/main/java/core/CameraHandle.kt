package core

/** A camera, with the [StateInfo] that publishes its state. */
class CameraHandle(private val cameraInfo: StateInfo) {

    fun getCameraInfo(): StateInfo = cameraInfo
}
