package common

import android.os.Looper
import util.Checks

/** Thread checks. */
object Threads {

    /** Throws IllegalStateException when not called on the main thread. */
    @JvmStatic
    fun checkMainThread() {
        Checks.checkState(Looper.myLooper() == Looper.getMainLooper(), "Not in application's main thread")
    }
}
