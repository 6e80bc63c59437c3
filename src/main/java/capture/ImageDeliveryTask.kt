package capture

import camera.CapturedImage

/** Hands [image] to the in-memory callback of [request]; a request without one throws. */
class ImageDeliveryTask(
    private val request: CaptureRequest,
    private val image: CapturedImage,
) : Runnable {

    override fun run() {
        request.imageCallback!!.onCaptureSuccess(image)
    }
}
