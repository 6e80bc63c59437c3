// Stand-in for material's SwipeDismissBehavior: only the members this library calls, under their shrunk names.
package com.google.android.material.behavior

import android.view.View

/** Lets a view be swiped away. */
open class SwipeDismissBehavior<V : View> {
    /** Swipe direction: 0 start to end, 1 end to start, 2 either way. */
    @JvmField
    var d = 2

    /** Whether [view] may be swiped away: only a visible view can. */
    open fun r(view: View): Boolean = view.visibility == View.VISIBLE
}
