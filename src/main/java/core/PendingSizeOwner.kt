package core

import java.util.concurrent.atomic.AtomicReference

/** Owns a size that can be changed, with a requested size that is not applied yet. */
interface PendingSizeOwner {
    /** The requested size, or null when none is pending; also the lock for reading it. */
    val pendingSize: AtomicReference<Int?>

    fun currentSize(): Int

    /** Applies the current size again, dropping any effect of a discarded pending size. */
    fun applySize()
}
