package camera

/** Something that holds resources until [release] is called. */
fun interface Releasable {
    fun release()
}
