package io

import java.io.IOException

/** Takes [length] bytes of [buffer], starting at [offset]. */
interface ChunkSink {
    @Throws(IOException::class)
    fun write(offset: Int, buffer: ByteArray, length: Int)
}
