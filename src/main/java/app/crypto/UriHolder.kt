package app.crypto

import android.content.ClipDescription
import android.net.Uri

/** Content committed by an input method on devices before API 25. */
class UriHolder(
    @JvmField val uri: Uri?,
    @JvmField val clipDescription: ClipDescription?,
    @JvmField val linkUri: Uri?,
    @JvmField val flags: Int
)
