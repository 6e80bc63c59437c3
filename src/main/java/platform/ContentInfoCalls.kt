package platform

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** Calls on the platform's ContentInfo.Builder (API 31 and later). */
object ContentInfoCalls {
    /** The platform builder needs a clip; a null clip throws, as on the platform. */
    @JvmStatic
    fun newBuilder(clipData: ClipData?, source: Int): ContentInfo.Builder = ContentInfo.Builder(clipData!!, source)

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }
}
