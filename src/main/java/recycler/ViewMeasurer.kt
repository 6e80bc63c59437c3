package recycler

import android.view.View

/**
 * Bounds of a list and its children, for checking which children are visible: the parent's end
 * (getScrollRange) and start (getChildCount) edges, and each child's decorated start and end.
 */
interface ViewMeasurer {
    fun getScrollRange(): Int

    fun getChildCount(): Int

    fun getChildAt(index: Int): View?

    fun getDecoratedStart(child: View): Int

    fun getDecoratedEnd(child: View): Int
}
