package camera

import android.os.HandlerThread
import java.util.concurrent.Executor

/**
 * The camera runtime: the [factory] with its camera registry and camera manager, the [executor]
 * for camera work and the [handlerThread] for camera callbacks, if one was started.
 */
class CameraRuntime(
    @JvmField val factory: Factory,
    @JvmField val executor: Executor,
    @JvmField val handlerThread: HandlerThread?,
) {

    class Factory(@JvmField val registry: Registry, @JvmField val cameraManager: Manager)

    /** The known cameras, their states, listeners and pending opens; all guarded by [lock]. */
    class Registry {
        @JvmField val lock = Any()
        @JvmField val cameras = HashMap<String, Any?>()
        @JvmField val states = HashMap<String, Any?>()
        @JvmField val listeners = ArrayList<Any>()
        @JvmField val pendingOpens = ArrayList<Any>()
        @JvmField var openCount = 0
    }

    /** Gives access to the cameras until [shutdown]. */
    class Manager {
        @Volatile
        var isShutdown = false
            private set

        fun shutdown() {
            isShutdown = true
        }
    }
}
