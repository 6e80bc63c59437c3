package content

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content committed by an input method, held in the platform's own class (API 25 and up). */
class PlatformContentInfo(uri: Uri?, clipDescription: ClipDescription?, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(uri!!, clipDescription!!, linkUri)
}
