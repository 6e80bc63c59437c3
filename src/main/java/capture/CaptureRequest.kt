package capture

import android.graphics.Bitmap
import camera.CaptureError
import camera.CapturedImage
import camera.SavedOutput
import java.util.concurrent.Executor

/**
 * A request to take a picture. Its results are delivered on [callbackExecutor]: a saved picture
 * to [savedCallback], an image kept in memory to [imageCallback].
 */
class CaptureRequest(
    @JvmField val callbackExecutor: Executor,
    @JvmField val savedCallback: SavedCallback?,
    @JvmField val imageCallback: ImageCallback?,
) {

    interface SavedCallback {
        fun onPostviewBitmapAvailable(bitmap: Bitmap)
        fun onImageSaved(output: SavedOutput)
        fun onError(error: CaptureError)
    }

    fun interface ImageCallback {
        fun onCaptureSuccess(image: CapturedImage)
    }
}
