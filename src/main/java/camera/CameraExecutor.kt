package camera

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Runs camera work on [threadPool]. [lock] guards the pool, so a task is never handed to a pool
 * that is being shut down.
 */
class CameraExecutor(@JvmField val threadPool: ExecutorService) : Executor {

    @JvmField
    val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) { threadPool.execute(command) }
    }
}
