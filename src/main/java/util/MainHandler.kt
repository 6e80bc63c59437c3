package util

import android.os.Handler
import android.os.Looper

object MainHandler {
    /** A handler that runs posted work on [looper]. */
    @JvmStatic
    fun create(looper: Looper): Handler = Handler(looper)
}
