package session

import android.content.Context

/** A location session; errors go to the manager's listener. */
class Session(@JvmField val context: Context) {
    @JvmField
    val manager = Manager()

    class Manager {
        @JvmField
        var errorListener: ErrorListener? = null
    }

    fun interface ErrorListener {
        fun onError(code: Int)
    }
}
