package hardware

import android.media.ImageWriter

/** Told when an [ImageWriter] has released an image back to its writer. */
fun interface ImageReleaseListener : ImageWriter.OnImageReleasedListener
