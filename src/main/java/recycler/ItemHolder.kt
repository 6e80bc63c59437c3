package recycler

import android.view.View

/** Holds one item view of a list and its recycling state. */
open class ItemHolder(@JvmField val itemView: View) {
    @JvmField
    var removed = false

    // Each setIsRecyclable(false) must be matched by a setIsRecyclable(true).
    private var notRecyclableCount = 0

    fun setIsRecyclable(recyclable: Boolean) {
        notRecyclableCount = if (recyclable) maxOf(0, notRecyclableCount - 1) else notRecyclableCount + 1
    }

    fun isRecyclable(): Boolean = notRecyclableCount == 0

    fun isRemoved(): Boolean = removed
}
