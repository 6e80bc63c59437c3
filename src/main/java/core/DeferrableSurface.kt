package core

import androidx.concurrent.futures.j
import androidx.concurrent.futures.m_2
import util.Logger
import java.util.concurrent.atomic.AtomicInteger

/**
 * A surface that terminates once it is closed and no longer in use: [terminationFuture] completes
 * then. [closed] and [useCount] are guarded by [lock].
 */
class DeferrableSurface {

    @JvmField
    val lock = Any()

    @JvmField
    var closed = false

    @JvmField
    var useCount = 0

    @JvmField
    val terminationCompleter = j()

    @JvmField
    val terminationFuture: m_2 = terminationCompleter.future

    init {
        logCounts(surfaceCount.incrementAndGet(), "Surface created", usedCount.get())
    }

    /** Closes the surface; it terminates now if it is not in use. */
    fun close() {
        synchronized(lock) {
            if (closed) return
            closed = true
            if (useCount == 0) terminationCompleter.b(null)
        }
    }

    fun logCounts(surfaces: Int, message: String, usedSurfaces: Int) {
        Logger.debug("DeferrableSurface", "$message[total_surfaces=$surfaces, used_surfaces=$usedSurfaces]($this)")
    }

    companion object {
        @JvmField
        val surfaceCount = AtomicInteger()

        @JvmField
        val usedCount = AtomicInteger()
    }
}
