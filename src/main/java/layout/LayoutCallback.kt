package layout

import android.view.View

/** Reads the bounds of a list's children and of its usable area. */
interface LayoutCallback {
    fun getAvailableSpace(): Int

    fun getChildView(index: Int): View

    fun getParentStart(): Int

    fun getViewTopWithMargins(view: View): Int

    fun getViewBottomWithMargins(view: View): Int
}
