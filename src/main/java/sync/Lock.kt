package sync

import java.util.concurrent.Semaphore

/** A lock that is not tied to a thread: one owner at a time, released by unlock. */
class Lock {
    private val permit = Semaphore(1)

    @Volatile
    private var owner: Any? = null

    val isLocked: Boolean
        get() = permit.availablePermits() == 0

    fun tryLock(owner: Any?): Boolean {
        if (!permit.tryAcquire()) return false
        this.owner = owner
        return true
    }

    /** A non-null owner must be the one that holds the lock. */
    fun unlock(owner: Any?) {
        check(isLocked) { "This lock is not locked" }
        check(owner == null || owner === this.owner) { "This lock is held by ${this.owner}, not $owner" }
        this.owner = null
        permit.release()
    }
}
