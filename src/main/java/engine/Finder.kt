package engine

import java.security.GeneralSecurityException

/** Finds a working security provider and returns the engine it creates for [algorithm]. */
interface Finder {
    @Throws(GeneralSecurityException::class)
    fun findProvider(algorithm: String): Any?
}
