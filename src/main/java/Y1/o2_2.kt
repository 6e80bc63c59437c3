/*
 * Turns a cached SourceState result into a ResultBlock chosen by the device's API level, or into a
 * failure carrying a message built at run time from byte arrays. getResultBlock reads cachedResult
 * once. A stored failure passes straight through, and a stored state is checked for API 33, API
 * 28, list and single entries in that order, with the first kind present winning. When nothing is
 * cached, or the state reports none of those kinds, the method assembles bytes, runs them through
 * xorBytes, decodes them as UTF-8 and wraps the text in an exception. Several of those bytes and
 * two array indices are computed from the length of this class's qualified name, or from
 * ClassMix.mix, so renaming or moving the class changes them.
 */
package Y1

import android.os.Build
import java.nio.charset.StandardCharsets
import java.util.concurrent.locks.ReentrantLock
import source.SourceState

/**
 * Singleton, so lock and cachedResult are shared by the whole process; getResultBlock reads
 * cachedResult but never writes either field.
 */
object o2_2 {

    @JvmField
    val lock = ReentrantLock()

    @Volatile
    var cachedResult: Result<SourceState>? = null

    /**
     * Takes no lock and changes no state; the outcome depends only on cachedResult, the device API
     * level and values derived from this class. Example: on API 34 with a state that has no API 33
     * entries but does have API 28 entries, the result is a block tagged Api28Source.
     */
    @JvmStatic
    fun getResultBlock(): Result<ResultBlock> {
        // Read once into a local so the null check and the unwrapping below see the same value
        // even if another thread replaces the field in between.
        val cached = cachedResult
        if (cached != null) {
            // A cached failure returns at once as a failure of the new result type, carrying the
            // same exception, and no entry checks run.
            val state = cached.getOrElse { return Result.failure(it) }
            // API level of the running device; it decides which entry kinds may be used.
            val sdkInt = Build.VERSION.SDK_INT
            // Checks run from the highest API level down, so a device at 33 or above still falls
            // back to API 28, list or single entries when the newer kind is absent, while a device
            // below 28 can only use list or single entries.
            if (sdkInt >= 33 && state.hasApi33Entries()) {
                // flatMap joins the items of each entry into one flat list, keeping entry order
                // and then item order within each entry.
                return Result.success(ResultBlock(Api33Source, state.api33Entries().flatMap { it.items }))
            }
            if (sdkInt >= 28 && state.hasApi28Entries()) {
                return Result.success(ResultBlock(Api28Source, state.api28Entries().flatMap { it.items }))
            }
            if (state.hasListEntries()) {
                // Same flattening as above, except that list entries hand out their items through
                // a function call rather than a property.
                return Result.success(ResultBlock(ListSource, state.listEntries().flatMap { it.items() }))
            }
            if (state.hasSingleEntries()) {
                // Each single entry adds exactly one element, its value(), so the list is as long
                // as the number of entries.
                return Result.success(ResultBlock(SingleSource, state.singleEntries().map { it.value() }))
            }
            val nameMask = (o2_2::class.java.name.length.inv() or 0xdb3d43a5.toInt()) and 0x6809aee
            val nameLength = o2_2::class.java.name.length
            val nameOffset = 75536459 + nameLength - (nameLength or 0x480984b)
            val nameIndex = (nameMask + ((o2_2::class.java.name.length or 0xbfaffefe.toInt() or nameOffset) -
                    (nameOffset or (o2_2::class.java.name.length and 0x40500101))).inv()) xor 0x46d09be0
            val nameLowBits = (o2_2::class.java.name.length.inv() or 0xd49bca2e.toInt()) and 0x1eac4404
            val nameHighBits = o2_2::class.java.name.length and 0x4a262610
            // The message bytes are decoded in place with the key below.
            val encoded = byteArrayOf()
            // The fourteenth key byte is computed from this length, so the decoded message changes
            // whenever the qualified class name changes length.
            val keyLength = o2_2::class.java.name.length
            // Order matters: the string below is built from encoded only after this call has
            // rewritten it.
            xorBytes(
                encoded, byteArrayOf(
                    100, 95, 113, 14, 113, -3, 107, 47, -16, 3, -91, 120, 31,
                    ((((0x859e75b9.toInt() or (keyLength - 1 - keyLength * 2)) and 0xc1d87080.toInt()) +
                            ((o2_2::class.java.name.length and 0x44460028) or 0x1426006d)) xor 0xd5fe70d2.toInt()).toByte(),
                    126, -125, 26, -35, -8, 17, 44, 2, -35
                )
            )
            val charset = StandardCharsets.UTF_8
            // intern returns the JVM's canonical copy of the text, so repeated failures with the
            // same message share one String instance.
            val message = String(encoded, charset).intern()
            // Reached only when a state was cached but reported none of the four entry kinds
            // usable on this device.
            return Result.failure(NoSourceException(message))
        }
        // The message bytes are assembled, partly from values derived from this class, then decoded in place.
        val encoded = ByteArray(32)
        encoded[0] = -122
        // NOT of the name length OR-ed with a constant; this and headSeed are the two operands
        // combined below.
        val headSalt = o2_2::class.java.name.length.inv() or 0xef81fe0e.toInt()
        val headSeed = 1769996930L
        val headSaltBits = headSalt.toLong()
        // Each byte of the seed and of the salt is spread into the even bits of its own 16-bit
        // lane, byte 3 in the top lane down to byte 0 at the bottom. Adding two such words leaves
        // the XOR of the source bits in each even bit and their AND in the odd bit above it,
        // because a carry out of an even bit lands in an empty odd bit and stops. Example: bytes 5
        // and 3 spread to 0x11 and 0x05, which add to 0x16.
        val headSpread = (((((headSeed ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                (((((headSeed ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        (((((headSeed ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                                (((headSeed and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                (((((headSaltBits ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        (((((headSaltBits ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                                (((((headSaltBits ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                                        (((headSaltBits and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))))
        // Masking with 0xaaaa keeps the odd bits, the per-bit AND; the pair and nibble steps shift
        // them down and pack them. For 0x16 only bit 1 survives, packing to 1, which is 5 AND 3.
        val headTop = headSpread ushr 48 and 0xaaaaL
        val headTopPairs = ((headTop ushr 2) or (headTop ushr 1)) and 0x33333333L
        val headTopNibbles = (headTopPairs or (headTopPairs ushr 2)) and 0xf0f0f0fL
        val headUpper = headSpread ushr 32 and 0xaaaaL
        val headUpperPairs = ((headUpper ushr 2) or (headUpper ushr 1)) and 0x33333333L
        val headUpperNibbles = ((headUpperPairs ushr 2) or headUpperPairs) and 0xf0f0f0fL
        val headLower = headSpread ushr 16 and 0xaaaaL
        val headLowerPairs = ((headLower ushr 2) or (headLower ushr 1)) and 0x33333333L
        val headLowerNibbles = ((headLowerPairs ushr 2) or headLowerPairs) and 0xf0f0f0fL
        val headBottom = headSpread and 0xaaaaL
        val headBottomPairs = ((headBottom ushr 2) or (headBottom ushr 1)) and 0x33333333L
        val headBottomNibbles = (headBottomPairs or (headBottomPairs ushr 2)) and 0xf0f0f0fL
        // Joins the four packed lanes back into a 32-bit word with the top lane as the high byte,
        // so headValue is headSeed AND headSalt over their low 32 bits.
        val headValue = (((headBottomNibbles or (headBottomNibbles ushr 4)) and 0xff00ffL) or
                ((((headTopNibbles or (headTopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                        ((((headUpperNibbles ushr 4) or headUpperNibbles) and 0xff00ffL) shl 16) or
                        ((((headLowerNibbles ushr 4) or headLowerNibbles) and 0xff00ffL) shl 8))).toInt()
        // Subtracting a negative constant adds 2230433 to the OR result; Int arithmetic wraps on
        // overflow.
        val midSalt = (o2_2::class.java.name.length or 0xffddf75f.toInt()) - -2230433
        val midSeed = 102893860L
        val midSaltBits = midSalt.toLong()
        // LongMix.combine receives the seed's top lane, the seed's lower three lanes, the spread
        // salt and a word with every even bit set; the odd bits taken next come from whatever it
        // returns.
        val midSpread = LongMix.combine(
            (((midSeed ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48,
            ((((midSeed ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                    ((((midSeed and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) or
                            ((((midSeed ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16)),
            ((((midSaltBits ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                    (((((midSaltBits ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                            (((((midSaltBits ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                                    (((midSaltBits and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))),
            6148914691236517205L
        )
        // Same odd-bit extraction and packing as for headSpread, applied to the combined value.
        val midTop = midSpread ushr 48 and 0xaaaaL
        val midTopPairs = ((midTop ushr 2) or (midTop ushr 1)) and 0x33333333L
        val midTopNibbles = (midTopPairs or (midTopPairs ushr 2)) and 0xf0f0f0fL
        val midUpper = midSpread ushr 32 and 0xaaaaL
        val midUpperPairs = ((midUpper ushr 2) or (midUpper ushr 1)) and 0x33333333L
        val midUpperNibbles = ((midUpperPairs ushr 2) or midUpperPairs) and 0xf0f0f0fL
        val midLower = midSpread ushr 16 and 0xaaaaL
        val midLowerPairs = ((midLower ushr 2) or (midLower ushr 1)) and 0x33333333L
        val midLowerNibbles = ((midLowerPairs ushr 2) or midLowerPairs) and 0xf0f0f0fL
        val midBottom = midSpread and 0xaaaaL
        val midBottomPairs = ((midBottom ushr 2) or (midBottom ushr 1)) and 0x33333333L
        val midBottomNibbles = (midBottomPairs or (midBottomPairs ushr 2)) and 0xf0f0f0fL
        val tailSeed = -1872890816L
        // Adds headValue to the packed mid result, wrapping as an Int before widening, so both
        // earlier chains feed into encoded[1].
        val tailSaltBits = (headValue + (((midBottomNibbles or (midBottomNibbles ushr 4)) and 0xff00ffL) +
                (((((midLowerNibbles ushr 4) or midLowerNibbles) and 0xff00ffL) shl 8) +
                        ((((midTopNibbles or (midTopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                                ((((midUpperNibbles ushr 4) or midUpperNibbles) and 0xff00ffL) shl 16)))).toInt()).toLong()
        // Same spreading and adding as headSpread, here of tailSeed and tailSaltBits.
        val tailSpread = (((((tailSeed ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                (((((tailSeed ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                        (((((tailSeed ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((tailSeed and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                (((((tailSaltBits ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                        (((((tailSaltBits ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) or
                                (((((tailSaltBits ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                        (((tailSaltBits and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L))))
        // This chain masks with 0x5555, keeping the even bits that hold the per-bit XOR, so the
        // pair step shifts by 1 instead of 2. Example: in 0x16 the even bits 2 and 4 pack to 6,
        // which is 5 XOR 3.
        val tailTop = tailSpread ushr 48 and 0x5555L
        val tailTopPairs = (tailTop or (tailTop ushr 1)) and 0x33333333L
        val tailTopNibbles = (tailTopPairs or (tailTopPairs ushr 2)) and 0xf0f0f0fL
        val tailUpper = tailSpread ushr 32 and 0x5555L
        val tailUpperPairs = ((tailUpper ushr 1) or tailUpper) and 0x33333333L
        val tailUpperNibbles = ((tailUpperPairs ushr 2) or tailUpperPairs) and 0xf0f0f0fL
        val tailLower = tailSpread ushr 16 and 0x5555L
        val tailLowerPairs = ((tailLower ushr 1) or tailLower) and 0x33333333L
        val tailLowerNibbles = ((tailLowerPairs ushr 2) or tailLowerPairs) and 0xf0f0f0fL
        val tailBottom = tailSpread and 0x5555L
        val tailBottomPairs = (tailBottom or (tailBottom ushr 1)) and 0x33333333L
        val tailBottomNibbles = (tailBottomPairs or (tailBottomPairs ushr 2)) and 0xf0f0f0fL
        // toByte keeps only the lowest byte, so encoded[1] is the low byte of tailSeed XOR
        // tailSaltBits.
        encoded[1] = (((tailBottomNibbles or (tailBottomNibbles ushr 4)) and 0xff00ffL) or
                (((((tailLowerNibbles ushr 4) or tailLowerNibbles) and 0xff00ffL) shl 8) +
                        ((((tailTopNibbles or (tailTopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                                ((((tailUpperNibbles ushr 4) or tailUpperNibbles) and 0xff00ffL) shl 16)))).toInt().toByte()
        encoded[2] = 21
        encoded[3] = -10
        encoded[4] = 87
        encoded[5] = 112
        encoded[6] = -44
        encoded[7] = 6
        encoded[8] = -98
        encoded[9] = 6
        encoded[10] = 64
        encoded[11] = -60
        encoded[12] = 94
        encoded[13] = 9
        encoded[14] = -86
        encoded[15] = 89
        encoded[16] = 99
        // ClassMix.mix receives -1 and this class object; its return value becomes the salt of the
        // class chain.
        val classSalt = ClassMix.mix(-1, o2_2::class.java)
        val classSeed = 2033962213L
        val classSaltBits = classSalt.toLong()
        // Three words are added: spread seed, spread salt and a word with every even bit set. The
        // extra one pushes a carry into each odd bit whenever either source bit is 1, so the odd
        // bits now hold the per-bit OR. Example: bits 1 and 0 give 1+0+1 = 2, odd bit set; bits 0
        // and 0 give 1, odd bit clear.
        val classSpread = (((((classSeed ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                (((((classSeed ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        (((((classSeed ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((classSeed and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                (((((classSaltBits ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) or
                        (((((classSaltBits ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                                ((((classSaltBits and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) or
                                        ((((classSaltBits ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16)))) +
                6148914691236517205L
        val classTop = classSpread ushr 48 and 0xaaaaL
        val classTopPairs = ((classTop ushr 2) or (classTop ushr 1)) and 0x33333333L
        val classTopNibbles = (classTopPairs or (classTopPairs ushr 2)) and 0xf0f0f0fL
        val classUpper = classSpread ushr 32 and 0xaaaaL
        val classUpperPairs = ((classUpper ushr 2) or (classUpper ushr 1)) and 0x33333333L
        val classUpperNibbles = (classUpperPairs or (classUpperPairs ushr 2)) and 0xf0f0f0fL
        val classLower = classSpread ushr 16 and 0xaaaaL
        val classLowerPairs = ((classLower ushr 2) or (classLower ushr 1)) and 0x33333333L
        val classLowerNibbles = (classLowerPairs or (classLowerPairs ushr 2)) and 0xf0f0f0fL
        val classBottom = classSpread and 0xaaaaL
        val classBottomPairs = ((classBottom ushr 2) or (classBottom ushr 1)) and 0x33333333L
        val classBottomNibbles = (classBottomPairs or (classBottomPairs ushr 2)) and 0xf0f0f0fL
        val indexSeed = 286377472L
        // Packs the odd bits extracted above, so indexSaltBits is classSeed OR classSalt over
        // their low 32 bits.
        val indexSaltBits = (((classBottomNibbles or (classBottomNibbles ushr 4)) and 0xff00ffL) +
                ((((classTopNibbles or (classTopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                        (((classUpperNibbles or (classUpperNibbles ushr 4)) and 0xff00ffL) shl 16) or
                        (((classLowerNibbles or (classLowerNibbles ushr 4)) and 0xff00ffL) shl 8))).toInt().toLong()
        // Seed and salt are added without the extra word this time, so the odd bits extracted next
        // hold indexSeed AND indexSaltBits.
        val indexSpread = (((((indexSeed ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                (((((indexSeed ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32) +
                        (((((indexSeed ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) +
                                (((indexSeed and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L)))) +
                (((((indexSaltBits ushr 24 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 48) +
                        ((((indexSaltBits and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) or
                                ((((indexSaltBits ushr 8 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 16) or
                                ((((indexSaltBits ushr 16 and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L) shl 32)))
        val indexTop = indexSpread ushr 48 and 0xaaaaL
        val indexTopPairs = ((indexTop ushr 2) or (indexTop ushr 1)) and 0x33333333L
        val indexTopNibbles = (indexTopPairs or (indexTopPairs ushr 2)) and 0xf0f0f0fL
        val indexUpper = indexSpread ushr 32 and 0xaaaaL
        val indexUpperPairs = ((indexUpper ushr 2) or (indexUpper ushr 1)) and 0x33333333L
        val indexUpperNibbles = (indexUpperPairs or (indexUpperPairs ushr 2)) and 0xf0f0f0fL
        val indexLower = indexSpread ushr 16 and 0xaaaaL
        val indexLowerPairs = ((indexLower ushr 2) or (indexLower ushr 1)) and 0x33333333L
        val indexLowerNibbles = (indexLowerPairs or (indexLowerPairs ushr 2)) and 0xf0f0f0fL
        val indexBottom = indexSpread and 0xaaaaL
        val indexBottomPairs = ((indexBottom ushr 2) or (indexBottom ushr 1)) and 0x33333333L
        val indexBottomNibbles = (indexBottomPairs or (indexBottomPairs ushr 2)) and 0xf0f0f0fL
        // The position is that AND result plus a value from the name length, XOR-ed with a
        // constant. A result outside 0 to 31 makes this assignment throw
        // ArrayIndexOutOfBoundsException instead of returning a Result.
        encoded[((((indexBottomNibbles or (indexBottomNibbles ushr 4)) and 0xff00ffL) or
                ((((indexTopNibbles or (indexTopNibbles ushr 4)) and 0xff00ffL) shl 24) or
                        (((indexUpperNibbles or (indexUpperNibbles ushr 4)) and 0xff00ffL) shl 16) or
                        (((indexLowerNibbles or (indexLowerNibbles ushr 4)) and 0xff00ffL) shl 8))).toInt() +
                ((o2_2::class.java.name.length and 0x20802220) or 0x24a0202a)) xor 0x35b1e63b] = -61
        encoded[18] = -99
        encoded[19] = 97
        encoded[20] = 17
        encoded[21] = -92
        encoded[22] = -62
        encoded[23] = 74
        encoded[24] = 44
        encoded[25] = 31
        encoded[26] = 99
        encoded[27] = 99
        // lastMask, lastBits and lastSum all derive from the name length and together yield the
        // index used for the write below.
        val lastMask = (o2_2::class.java.name.length.inv() or 0xf855e0c3.toInt()) and 0xa1004006.toInt()
        val lastBits = o2_2::class.java.name.length and 0x41100004
        val lastSum = 1075183617 + lastBits + ((-lastBits - 1) or 0xbfe9ffff.toInt())
        val lastNegated = -lastMask
        val lastUnion = lastNegated or lastSum
        // As with the earlier computed position, a value outside 0 to 31 throws here instead of
        // producing a failure Result.
        encoded[0xe116401a.toInt() xor (lastUnion - lastNegated * 2 + (lastNegated xor lastSum xor lastUnion))] = -15
        encoded[29] = 97
        encoded[30] = -51
        encoded[31] = -89
        // Runs after all the writes above, so the bytes it sees include the computed ones as well
        // as the fixed ones.
        xorBytes(encoded, byteArrayOf())
        val charset = StandardCharsets.UTF_8
        val message = String(encoded, charset).intern()
        // Created but never thrown; it records the stack at this point and serves only as the
        // cause attached to the returned failure.
        val cause = NullPointerException()
        // This failure covers the case where cachedResult was never set.
        return Result.failure(MissingStateException(message, cause))
    }
}
