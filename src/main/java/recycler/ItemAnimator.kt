package recycler

/** Queues item animations and runs them together. */
open class ItemAnimator {
    @JvmField
    val pendingRemovals = ArrayList<ItemHolder>()

    @JvmField
    val pendingAdditions = ArrayList<ItemHolder>()

    @JvmField
    val pendingMoves = ArrayList<ItemHolder>()

    fun endAnimation(holder: ItemHolder) {
        holder.itemView.animate().cancel()
        pendingRemovals.remove(holder)
        pendingAdditions.remove(holder)
        pendingMoves.remove(holder)
    }

    /**
     * The view already stands at its destination; it is translated back to where it was and queued
     * to slide home. Returns false when there is nothing to move.
     */
    fun animateMove(holder: ItemHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        if (deltaX == 0 && deltaY == 0) {
            return false
        }
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(holder)
        return true
    }

    fun runPendingAnimations() {
        for (holder in pendingRemovals) holder.itemView.animate().alpha(0f)
        for (holder in pendingMoves) holder.itemView.animate().translationX(0f).translationY(0f)
        for (holder in pendingAdditions) holder.itemView.animate().alpha(1f)
        pendingRemovals.clear()
        pendingMoves.clear()
        pendingAdditions.clear()
    }
}
