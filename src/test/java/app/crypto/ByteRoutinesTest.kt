package app.crypto

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** Each routine changes data in place as its comments say; the second array stays as it is. */
class ByteRoutinesTest {

    private fun data(size: Int) = ByteArray(size) { (it * 37 + 11).toByte() }

    private fun key(size: Int) = ByteArray(size) { (it * 91 - 50).toByte() }

    private fun assertSameAs(routine: (ByteArray, ByteArray) -> Unit, expected: (ByteArray, ByteArray) -> Unit) {
        // 8 bytes are whole words only; 11 bytes leave a tail of three.
        for (size in intArrayOf(8, 11)) {
            val actual = data(size)
            val tmp = key(size)
            routine(actual, tmp)
            val wanted = data(size)
            expected(wanted, key(size))
            assertArrayEquals(wanted, actual)
            assertArrayEquals(key(size), tmp)
        }
    }

    private fun xor(data: ByteArray, key: ByteArray) {
        for (i in data.indices) data[i] = (data[i].toInt() xor key[i].toInt()).toByte()
    }

    @Test
    fun xorRoutinesCombineEveryByteWithTheKey() {
        assertSameAs(ByteCodec::mixBytes, ::xor)
        assertSameAs(BlockCipherRounds::mixBytes, ::xor)
        assertSameAs(BlockCipherRounds::transformBackward, ::xor)
    }

    @Test
    fun wordRoutinesShiftWholeWordsAndXorTheTail() {
        assertSameAs(BlockCipherRounds::swapBytes, InstrumentationProbe::decodeOffset)
        assertSameAs(BlockCipherRounds::transformForward, InstrumentationProbe::decodeSubtractive)
    }

    @Test
    fun textConstantInitialises() {
        assertNotNull(TextConstant.INSTANCE)
    }
}
