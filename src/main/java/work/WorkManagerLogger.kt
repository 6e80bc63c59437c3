/*
 * One shared instance, reached through get(), writes debug lines to the Android log under the
 * caller's tag.
 */
package work

import android.util.Log

/** The logger work scheduling writes through. */
class WorkManagerLogger private constructor() {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = WorkManagerLogger()

        @JvmStatic
        fun get(): WorkManagerLogger = instance
    }
}
