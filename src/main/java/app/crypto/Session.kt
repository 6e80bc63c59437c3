package app.crypto

import loading.LoadResult

/** Keeps the result of a load once it has arrived. */
class Session {
    @Volatile
    @JvmField
    var loadResult: LoadResult? = null
}
