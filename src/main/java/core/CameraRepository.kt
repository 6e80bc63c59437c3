package core

import androidx.concurrent.futures.j
import androidx.concurrent.futures.m_2

/**
 * Tracks the cameras still [releasing]. [releaseCompleter] completes [releaseFuture] once the last
 * of them is released. All fields are guarded by [lock].
 */
class CameraRepository {

    @JvmField
    val lock = Any()

    @JvmField
    val releasing = HashSet<CameraHandle>()

    @JvmField
    var releaseCompleter: j? = null

    @JvmField
    var releaseFuture: m_2? = null
}
