package app.crypto

import work.WorkToken

/** Starts and stops work; [stopWork] stops the work of [token] for the given stop reason. */
fun interface Preferences {
    fun stopWork(token: WorkToken, reason: Int)
}
