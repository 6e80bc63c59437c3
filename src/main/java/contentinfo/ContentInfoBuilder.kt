package contentinfo

import android.net.Uri
import android.os.Bundle

/** Builds the content passed between apps, e.g. on paste or drop. */
interface ContentInfoBuilder {
    fun setUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun setFlags(flags: Int)

    fun build(): ContentInfoHolder
}
