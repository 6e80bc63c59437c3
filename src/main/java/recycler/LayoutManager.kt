/*
 * Exposes the wrapped view group's size, its four padding edges and its children by index, reading
 * them from the view on every call rather than caching them.
 */
package recycler

import android.view.View
import android.view.ViewGroup

/** Reads the size, padding and children of the list it lays out. */
open class LayoutManager(@JvmField val recyclerView: ViewGroup) {
    val width: Int
        get() = recyclerView.width

    val height: Int
        get() = recyclerView.height

    fun paddingTop(): Int = recyclerView.paddingTop

    fun paddingBottom(): Int = recyclerView.paddingBottom

    fun getPaddingLeft(): Int = recyclerView.paddingLeft

    fun getPaddingRight(): Int = recyclerView.paddingRight

    fun getChildAt(index: Int): View? = recyclerView.getChildAt(index)

    /**
     * Declares a non-null View, so an index with no child fails here instead of returning null as
     * getChildAt does.
     */
    fun childAt(index: Int): View = recyclerView.getChildAt(index)
}
