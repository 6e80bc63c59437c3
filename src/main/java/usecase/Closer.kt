package usecase

/** Closes what a use case holds open. */
fun interface Closer {
    fun close()
}
