// Stand-in for androidx.recyclerview's RecyclerView: only the members this library calls, under their shrunk names.
package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import recycler.ItemAnimator
import recycler.ItemHolder

open class RecyclerView(context: Context) : ViewGroup(context) {

    /** Keeps detached item holders for reuse. */
    class Recycler {
        @JvmField
        val scrap = ArrayList<ItemHolder>()

        fun unscrapView(holder: ItemHolder) {
            scrap.remove(holder)
        }
    }

    @JvmField
    val o = Recycler()

    /** The item animator. */
    @JvmField
    var U: Any? = null

    private var animationsPosted = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    /** Posts one run of the item animator's pending animations. */
    fun S() {
        if (!animationsPosted) {
            animationsPosted = true
            post {
                animationsPosted = false
                (U as? ItemAnimator)?.runPendingAnimations()
            }
        }
    }

    /** Keeps an animating item attached to the list until its animation ends. */
    fun f(holder: ItemHolder) {
        if (holder.itemView.parent == null) {
            addView(holder.itemView)
        }
    }

    companion object {
        /** The holder of a child view of the list. */
        @JvmStatic
        fun I(view: View): ItemHolder? = (view.layoutParams as? recycler.LayoutParams)?.holder
    }
}
