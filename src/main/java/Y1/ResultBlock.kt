package Y1

/** The items of one source, with the source they were read from. */
data class ResultBlock(val source: Any, val items: List<Any?>)

/** Items read through the API 33 form. */
object Api33Source

/** Items read through the API 28 form. */
object Api28Source

/** Items read from list entries. */
object ListSource

/** Items read from single entries. */
object SingleSource

/** No source holds any entry. */
class NoSourceException(message: String) : Exception(message)

/** No source state has been cached yet. */
class MissingStateException(message: String, cause: Throwable?) : Exception(message, cause)

/** Adds two spread values; the mask keeps the even bit of each lane. */
object LongMix {
    @JvmStatic
    fun combine(high: Long, low: Long, other: Long, mask: Long): Long = app.crypto.BitMixer.mix(high, low, other, mask)
}

/** Mixes the length of a class name into a seed. */
object ClassMix {
    @JvmStatic
    fun mix(seed: Int, type: Class<*>): Int = seed or type.name.length
}

/**
 * Stands where the key would decode data in place. The hidden strings stay hidden, so the bytes
 * are left as they are.
 */
@Suppress("UNUSED_PARAMETER")
fun xorBytes(data: ByteArray, key: ByteArray) {
}
