package recycler

import android.graphics.Rect
import android.view.ViewGroup

/** Margin layout parameters with the insets that item decorations add around a child. */
open class LayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()

    @JvmField
    var holder: ItemHolder? = null
}
