package app.crypto

import app.cache.CacheEntry

object ByteCodec {
    @JvmField
    @Volatile
    var cachedResult: CacheEntry? = null

    // XORs input in place with the key bytes at the same positions: whole four-byte groups
    // are combined as little-endian ints, the remaining tail bytes one at a time.
    // The key must be at least as long as input.
    @JvmStatic
    fun mixBytes(input: ByteArray, key: ByteArray) {
        // work is the same array as input, so the caller's bytes are overwritten.
        val work = input
        // For example, 10 bytes give remainder 2 and wordEnd 8, so positions 8 and 9 go through
        // the tail loop.
        val remainder = work.size % 4
        val wordEnd = work.size - remainder
        var i = 0
        while (i < wordEnd) {
            // The top byte needs no 0xff mask, because shifting left by 24 pushes its
            // sign-extended bits out of the int.
            val keyWord = (key[i + 3].toInt() shl 24) or
                ((key[i + 2].toInt() and 0xff) shl 16) or
                ((key[i + 1].toInt() and 0xff) shl 8) or
                (key[i].toInt() and 0xff)
            val dataWord = (work[i + 3].toInt() shl 24) or
                ((work[i + 2].toInt() and 0xff) shl 16) or
                ((work[i + 1].toInt() and 0xff) shl 8) or
                (work[i].toInt() and 0xff)
            val resultWord = keyWord xor dataWord
            work[i] = resultWord.toByte()
            work[i + 1] = (resultWord ushr 8).toByte()
            work[i + 2] = (resultWord ushr 16).toByte()
            work[i + 3] = (resultWord ushr 24).toByte()
            i += 4
        }
        var left = remainder
        while (left >= 1) {
            val pos = work.size - left
            work[pos] = (work[pos].toInt() xor key[pos].toInt()).toByte()
            left--
        }
    }
}
