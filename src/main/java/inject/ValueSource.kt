package inject

/** Provides one value on request. */
interface ValueSource {
    fun get(): Any?
}
