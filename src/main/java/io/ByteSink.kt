package io

import java.io.IOException
import java.nio.ByteBuffer

/** Takes all remaining bytes of a buffer. */
interface ByteSink {
    @Throws(IOException::class)
    fun write(buffer: ByteBuffer)
}
