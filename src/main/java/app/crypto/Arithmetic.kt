package app.crypto

/** The two middle operands summed; the outer two are the masks of the identity at the call. */
object MixedAdd {
    @JvmStatic
    fun sum(lowMask: Int, a: Int, b: Int, highMask: Int): Int = a + b
}

/** union + intersection - factor * value: with union a or b and intersection a and b this is a + b - factor * value. */
object IndexMix {
    @JvmStatic
    fun mix(value: Int, factor: Int, union: Int, intersection: Int): Int = union + intersection - factor * value
}

/** a + b + one + notBoth: with one 1 and notBoth (a and b).inv() this is a or b. */
object ByteMerge {
    @JvmStatic
    fun merge(a: Int, b: Int, one: Int, notBoth: Int): Int = a + b + one + notBoth
}

/** The blended length less the offset. */
object IndexFold {
    @JvmStatic
    fun fold(blended: Int, offset: Int): Int = blended - offset
}

/** length + 4 * delta, which keeps the two low bits of length. */
object LengthBlend {
    @JvmStatic
    fun blend(delta: Int, length: Int): Int = length + 4 * delta
}

/** -(a + b + c): with b 3 and c a.inv() * 2 this is a - 1. */
object StepBack {
    @JvmStatic
    fun step(a: Int, b: Int, c: Int): Int = -(a + b + c)
}

/** union - (value and mask): with union value or mask this is value xor mask. */
object StateKey {
    @JvmStatic
    fun derive(union: Int, value: Int, mask: Int): Int = union - (value and mask)
}

/** The bytes after the last whole four-byte word. */
object WordTail {
    @JvmStatic
    fun of(size: Int): Int = size % 4
}

/** Adds two spread values; the mask keeps the even bit of each lane. */
object BitMixer {
    @JvmStatic
    fun mix(high: Long, low: Long, other: Long, mask: Long): Long = ((high or low) and mask) + (other and mask)
}

/** Holds one text value. */
open class ItemRef(@JvmField val value: String)

/** Base of the round routines. */
open class RoundsBase
