/*
 * Rewrites the first ByteArray in place, blending in the bytes at the same positions of the second
 * array, with some steps also rewriting that second array. Each function keeps its own local
 * cursors and array references, and a single Int state whose value each pass turns into a key that
 * picks one when branch. swapBytes, transformForward and transformBackward work in whole 4-byte
 * little-endian words up to the length rounded down to a multiple of 4, then visit the leftover
 * one to three bytes one at a time. mixBytes goes byte by byte over the whole array. The companion
 * holds no shared fields, so calls share no state.
 */
package app.crypto

class BlockCipherRounds : RoundsBase() {

    companion object {

        // Flattened state machine: [state] selects the next step on every pass.
        @JvmStatic
        fun swapBytes(data: ByteArray, tmp: ByteArray) {
            // Precondition: tmp must be at least as long as data, because every step reads tmp at
            // positions computed from data.size.
            val input = data
            var source: ByteArray? = null
            var tail = 0
            var offset = 0
            var remaining = 0
            // The steps that read the arrays dereference source and target with !!, so they depend
            // on the setup step having bound them first.
            var state = 1516727821
            var target: ByteArray? = null
            while (true) {
                // This equals state shl 24, worked by cases on bit 24: with the bit set the first
                // term is 0x1000000 * state, and with it clear the second term is state *
                // 0x1000000. For example 0x12345678 gives 0x78000000.
                val spread = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                val summed = MixedAdd.sum(0x26cc2060 and spread.inv() and shifted, shifted, spread, (spread or 0x26cc2060) and shifted)
                val folded = (summed xor 0x264c5215) + (summed and 0x264c5215) * 2
                var proceed = 1
                // This is the default next state. A branch that leaves the when without continue
                // ends with the same value from the assignment after the when.
                state = -365117735
                when ((folded.inv() + (folded or 1) * 2) xor 0x3962f1ef) {
                    -1896910703 -> {
                        // (a xor b) + (a and b) * 2 equals a + b, so index is length - tail. With
                        // length 10 and tail 2 it is 8, the first leftover byte.
                        val length = target!!.size
                        val negTail = 0 - tail
                        val index = (length xor negTail) + (length and negTail) * 2
                        val current = source!![index]
                        val lengthAgain = target!!.size
                        val posTail = 0 - negTail
                        val combined = posTail or lengthAgain
                        val other = source!![IndexMix.mix(posTail, 2, combined, lengthAgain xor posTail xor combined)]
                        // 2 * (a or b) - (a xor b) equals a + b, so the source byte becomes other
                        // + current, wrapped to a byte. For example 0x10 and 0x25 give 0x35.
                        source!![index] = ((2 * (other.toInt() or current.toInt()).toByte()).toByte() - (other.toInt() xor current.toInt()).toByte()).toByte()
                        state = -746753280
                        continue
                    }
                    -1725904394 -> {
                        // This is the count of leftover bytes past the last whole word. When it is
                        // 0, the step moves to the same state the tail step writes once tail drops
                        // below 2, so no byte step runs.
                        remaining = target!!.size % 4
                        val position = remaining.toLong()
                        val limit = 1L
                        if (((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1) != 0) {
                            state = -458924450
                            continue
                        }
                    }
                    -1399959314 -> {
                        // MixedAdd combines offset with 3 to pick the byte that supplies the top
                        // eight bits of the word.
                        val top = MixedAdd.sum(0xb82b9fa4.toInt() and offset, offset, 3, 0xb82b9fa7.toInt() and offset)
                        val topByte = source!![top].toInt()
                        // This is topByte shl 24, by the same bit-24 case split as the state
                        // spread. Shifting drops the sign extension of the byte.
                        val topBits = (topByte and 0x1000000) * (topByte or 0x1000000) + (topByte and 0xfeffffff.toInt()) * (topByte.inv() and 0x1000000)
                        val before = offset - 1
                        // offset - 1 - (offset or ...) equals offset + (offset.inv() and 2), which
                        // is offset + 2 for any offset that is a multiple of 4. For example 4
                        // gives 6.
                        val third = before - (offset or 0xfffffffd.toInt())
                        val thirdBits = source!![third].toInt() and 0xff
                        // A value in 0..255 has bit 16 clear, so the multiplier is 0x10000 and
                        // this is thirdBits shl 16.
                        val thirdShifted = thirdBits * (thirdBits.inv() and 0x10000)
                        val upper = ByteMerge.merge(thirdShifted, topBits, 1, (-1 - thirdShifted) or (-1 - topBits))
                        // By the same rule this is offset + 1 for even offsets.
                        val second = before - (offset or 0xfffffffe.toInt())
                        val secondBits = source!![second].toInt() and 0xff
                        val secondShifted = secondBits * (secondBits.inv() and 0x100)
                        // a - 1 - (b.inv() or a) equals a + (b and a.inv()), which is a or b.
                        // Since the byte fields do not overlap, the three upper bytes simply
                        // stack.
                        val upperThree = secondShifted - 1 - (upper.inv() or secondShifted)
                        val firstBits = source!![offset].toInt() and 0xff
                        val sourceWord = ByteMerge.merge(upperThree, firstBits, 1, (-1 - upperThree) or (-1 - firstBits))
                        // The target word is built from the same four positions with the same
                        // shifts, so the byte at offset is its low byte and the byte at top is its
                        // high byte.
                        val targetTop = target!![top].toInt()
                        val targetTopBits = (targetTop and 0x1000000) * (targetTop or 0x1000000) + (0xfeffffff.toInt() and targetTop) * (targetTop.inv() and 0x1000000)
                        val targetThirdBits = target!![third].toInt() and 0xff
                        val targetUpper = ((targetThirdBits * (targetThirdBits.inv() and 0x10000)) and targetTopBits.inv()) + targetTopBits
                        val targetSecondBits = target!![second].toInt() and 0xff
                        val targetSecondShifted = targetSecondBits * (targetSecondBits.inv() and 0x100)
                        val targetUpperThree = ((targetSecondShifted.inv() or 0x3652d953 or targetUpper) - ((targetSecondShifted and 0x3652d953) or targetUpper)).inv()
                        val targetFirstBits = target!![offset].toInt() and 0xff
                        val targetWord = ((targetUpperThree.inv() or 0x557285b4 or targetFirstBits) - ((targetUpperThree and 0x557285b4) or targetFirstBits)).inv()
                        val asDouble = sourceWord.toDouble()
                        // Comparisons with NaN are false, so the shift is always 0.
                        val shiftedWord = sourceWord shl ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) ushr 31)
                        // The source word passes through a fixed add-and-mask step with two
                        // constants before it is combined.
                        val adjusted = -1254002618 - ((shiftedWord and 2) or (-1672003491 - shiftedWord))
                        // a + b - 2 * (a and b) equals a xor b, so the result is the adjusted
                        // source word XORed into the target word.
                        val result = adjusted + targetWord - (adjusted and targetWord) * 2
                        // The result is written back little-endian, low byte at offset and high
                        // byte at top, so only target changes here.
                        target!![offset] = result.toByte()
                        target!![second] = (result ushr 8).toByte()
                        target!![third] = (result ushr 16).toByte()
                        target!![top] = (result ushr 24).toByte()
                        // (a xor 4) + (a and 4) * 2 equals a + 4, which moves to the next word.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = target!!.size
                        val negRemainder = 0 - target!!.size % 4
                        val position = offset.toLong()
                        // The loop bound comes from the length and its negated remainder through
                        // IndexFold and LengthBlend.
                        val limit = IndexFold.fold((length and 2) or LengthBlend.blend(negRemainder, length), negRemainder * 3).toLong()
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        // While offset is below the bound, this is the same state the setup step
                        // writes when whole words exist, so the word step repeats.
                        state = if (below != 0) -1605440657 else -365117735
                        if (below != 0) {
                            continue
                        }
                        state = -169475207
                        continue
                    }
                    -1135475043 -> return
                    // (a xor b.inv()) + (a or b) * 2 + 1 equals a + b, so the test is length -
                    // length % 4 <= 0. A size of 3 gives 0 and skips the word loop, while a size
                    // of 6 gives 4 and runs it.
                    180635757 -> {
                        val length = data.size
                        val negRemainder = 0 - data.size % 4
                        if ((length xor negRemainder.inv()) + (length or negRemainder) * 2 + 1 <= 0) {
                            proceed = 0
                        }
                        state = if (proceed != 0) -1605440657 else -365117735
                        if (proceed == 0) {
                            state = -169475207
                        }
                        // source and target are bound here, and offset is reset, before any step
                        // reads them.
                        source = tmp
                        target = input
                        offset = 0
                        continue
                    }
                    511524454 -> {
                        val length = target!!.size
                        val negTail = 0 - tail
                        val posTail = 0 - negTail
                        val lengthAgain = target!!.size
                        // Both this read and the write below resolve to position length - tail,
                        // using the sum and difference identities. For example, length 7 and tail
                        // 3 give 4.
                        val current = target!![(lengthAgain or negTail) * 2 - (lengthAgain xor negTail)]
                        val lengthThird = target!!.size
                        val other = source!![(negTail xor lengthThird) + (lengthThird and negTail) * 2]
                        // (a - b) + 2 * (a.inv() and b) equals a xor b, so the target byte at that
                        // position is XORed with the source byte there. For example 0x0F and 0x3C
                        // give 0x33.
                        target!![(length xor posTail) - (length.inv() and posTail) * 2] = ((other - current).toByte() + (2 * (other.toInt().inv() and current.toInt()).toByte()).toByte()).toByte()
                        // StepBack derives the next leftover count from tail.
                        remaining = StepBack.step(tail, 3, tail.inv() * 2)
                        val position = tail.toLong()
                        val limit = 2L
                        // Below 2 the tail is done, and the step writes the same end state the
                        // remainder check uses for a zero remainder. Otherwise it returns to the
                        // default.
                        if (((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1) != 0) {
                            state = -458924450
                            continue
                        }
                        state = -365117735
                        continue
                    }
                    961838909 -> {
                        val length = target!!.size
                        val negRemaining = 0 - remaining
                        // The index works out to length - remaining, but the byte read only feeds
                        // a NaN comparison, so proceed stays 1 and the next state is -746753280.
                        val asDouble = source!![(length or negRemaining) - (0x9dab291 and negRemaining.inv() and length) + ((negRemaining or 0x9dab291) and length)].toDouble()
                        if ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) <= -1) {
                            proceed = 0
                        }
                        if (proceed == 0) {
                            state = 1093626513
                        }
                        if (proceed != 0) {
                            state = -746753280
                        }
                        // The next byte step reads tail as its distance back from the end of the
                        // array.
                        tail = remaining
                        continue
                    }
                }
                state = -365117735
            }
        }

        // Flattened state machine: [state] selects the next step on every pass.
        @JvmStatic
        fun mixBytes(data: ByteArray, tmp: ByteArray) {
            // Precondition: tmp must be at least as long as data, since each index into data is
            // also used on tmp.
            var source: ByteArray? = null
            var index = 0
            var next = 0
            var state = -1850458006
            var target: ByteArray? = null
            while (true) {
                val shifted = state ushr 8
                var proceed = 1
                // The spread term is state shl 24, masked against state ushr 8, then folded with
                // constants into the branch key below.
                val masked = shifted - 1 - (((0x1000000 and state) * (state or 0x1000000) + (0xfeffffff.toInt() and state) * (state.inv() and 0x1000000)).inv() or shifted)
                val folded = -1700147435 - ((masked and 2) or (2028104049 - masked))
                state = -1396193641
                when (0xaebb822b.toInt() xor (folded.inv() + (folded or 1) * 2)) {
                    -1940167324 -> {
                        val current = source!![index]
                        val negCurrent = 0 - current
                        // (x and y.inv()) - (x.inv() and y) equals x - y, so the byte becomes
                        // current - (-current), which is 2 * current wrapped. For example 0x90
                        // gives 0x20.
                        source!![index] = ((current.toInt() and negCurrent.inv()).toByte() - (current.toInt().inv() and negCurrent).toByte()).toByte()
                        state = 614229416
                        continue
                    }
                    -360299937 -> {
                        val asDouble = source!![next].toDouble()
                        // Comparisons with NaN are false, so this sign is always 1.
                        if ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) <= -1) {
                            proceed = 0
                        }
                        if (proceed == 0) {
                            state = 427928065
                        }
                        if (proceed != 0) {
                            state = 614229416
                        }
                        // The cursor moves to next. Because the comparison above never sets
                        // proceed to 0, the next state is 614229416, the same state the doubling
                        // step writes.
                        index = next
                        continue
                    }
                    399486784 -> return
                    585276366 -> {
                        // An empty array takes the default state instead of the byte loop.
                        if (data.size <= 0) {
                            state = -1396193641
                        } else {
                            state = 1985663266
                        }
                        target = data
                        source = tmp
                        next = 0
                        continue
                    }
                    1733787683 -> {
                        val current = target!![index]
                        val other = source!![index]
                        // other + current - 2 * (other and current) equals other xor current, so
                        // each data byte is XORed with the tmp byte at the same index.
                        target!![index] = ((other + current).toByte() - (2 * (other.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        // This is index + 1, by the sum identity.
                        next = (index xor 1) + (index and 1) * 2
                        val position = next.toLong()
                        val limit = target!!.size.toLong()
                        // While next is below the size, this is the same state setup writes for a
                        // non-empty array. At the end the pass falls to the default.
                        if (((if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1) != 0) {
                            state = 1985663266
                            continue
                        }
                    }
                }
                state = -1396193641
            }
        }

        // Flattened state machine: [state] selects the next step on every pass.
        @JvmStatic
        fun transformForward(data: ByteArray, tmp: ByteArray) {
            // Precondition: tmp must be at least as long as data, because the word and tail steps
            // read tmp at data positions.
            val input = data
            var source: ByteArray? = null
            var tail = 0
            var offset = 0
            var remaining = 0
            var state = -894652659
            var target: ByteArray? = null
            while (true) {
                val spread = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                // a + b - (a and b) equals a or b, so merged is (state ushr 8) or (state shl 24),
                // that is state rotated right by 8 bits, before constants fold it into the key.
                val merged = shifted + spread - (shifted and spread)
                val folded = (merged xor 0x56e7650f) + (merged and 0x56e7650f) * 2
                var proceed = 1
                // nextState holds the state used when a branch leaves the word loop.
                var nextState = 145880015
                state = 1298988808
                when (folded - 1434379843 + (folded.inv() and 0x557ee643) * 2) {
                    -1970406716 -> {
                        val length = target!!.size
                        val negTail = 0 - tail
                        val notNegTail = negTail.inv()
                        // The two masks cancel, leaving length - tail. The read on the next line
                        // resolves to the same position, so other and current are one byte.
                        val index = (length or negTail) - (0x23ed3929 and notNegTail and length) + ((negTail or 0x23ed3929) and length)
                        val current = source!![index]
                        val lengthAgain = target!!.size
                        val other = source!![(lengthAgain xor notNegTail) + (negTail or lengthAgain) * 2 + 1]
                        val negCurrent = 0 - current
                        // 2 * (a and b.inv()) - (a xor b) equals a - b, and with b = -current this
                        // doubles the byte. For example 0x41 becomes 0x82.
                        source!![index] = ((2 * (other.toInt() and negCurrent.inv()).toByte()).toByte() - (other.toInt() xor negCurrent).toByte()).toByte()
                        state = -34715366
                        continue
                    }
                    -1882653318 -> {
                        // offset + (offset.inv() and 3) is offset + 3 for aligned offsets. The
                        // next index works out to offset + 2 in the same way.
                        val top = offset - 1 - (offset or 0xfffffffc.toInt())
                        val topByte = source!![top].toInt()
                        val topBits = (topByte and 0x1000000) * (topByte or 0x1000000) + (topByte and 0xfeffffff.toInt()) * (topByte.inv() and 0x1000000)
                        val third = offset + 3 + ((-1 - offset) or 0xfffffffd.toInt())
                        val thirdBits = source!![third].toInt() and 0xff
                        val thirdShifted = thirdBits * (thirdBits.inv() and 0x10000)
                        val upper = ((topBits or (thirdShifted.inv() or 0x45bca602)) - ((thirdShifted and 0x45bca602) or topBits)).inv()
                        // MixedAdd combines offset with 1 to pick the byte for bits 8 to 15.
                        val second = MixedAdd.sum(0x29123d34 and offset, offset, 1, 0x29123d35 and offset)
                        val secondBits = source!![second].toInt() and 0xff
                        val upperThree = (upper.inv() and (secondBits * (secondBits.inv() and 0x100))) + upper
                        // a - 1 - (b.inv() or a) equals a or b, which adds the low byte to the
                        // three upper bytes.
                        val sourceWord = upperThree - 1 - ((source!![offset].toInt() and 0xff).inv() or upperThree)
                        val targetTop = target!![top].toInt()
                        val targetTopBits = (targetTop and 0x1000000) * (targetTop or 0x1000000) + (targetTop and 0xfeffffff.toInt()) * (targetTop.inv() and 0x1000000)
                        val targetThirdBits = target!![third].toInt() and 0xff
                        val targetThirdShifted = targetThirdBits * (targetThirdBits.inv() and 0x10000)
                        val targetUpper = ((targetTopBits or (targetThirdShifted.inv() or 0xe56f6087.toInt())) - ((targetThirdShifted and 0xe56f6087.toInt()) or targetTopBits)).inv()
                        val targetSecondBits = target!![second].toInt() and 0xff
                        val targetSecondShifted = targetSecondBits * (targetSecondBits.inv() and 0x100)
                        val targetFirstBits = target!![offset].toInt() and 0xff
                        // (x and y.inv()) + y equals x or y, which completes the target word.
                        val targetWord = ((targetSecondShifted + targetUpper - (targetSecondShifted and targetUpper)) and targetFirstBits.inv()) + targetFirstBits
                        val asDouble = sourceWord.toDouble()
                        // Comparisons with NaN are false, so the shift is always 0.
                        val shiftedWord = sourceWord shl ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) ushr 31)
                        // This is shiftedWord xor targetWord, and a fixed add-and-mask step with
                        // two constants is then applied to the mixed word.
                        val mixed = shiftedWord + targetWord - (shiftedWord and targetWord) * 2
                        val result = 659933421 - ((mixed and 2) or (-1983400303 - mixed))
                        target!![offset] = result.toByte()
                        target!![second] = (result ushr 8).toByte()
                        target!![third] = (result ushr 16).toByte()
                        target!![top] = (result ushr 24).toByte()
                        // offset advances by 4.
                        offset = (offset xor 4) + (offset and 4) * 2
                        val length = target!!.size
                        val negRemainder = 0 - target!!.size % 4
                        val position = offset.toLong()
                        // The bound is length - length % 4. A size of 10 gives 8, so words start
                        // at 0 and 4 and bytes 8 and 9 are left for the tail steps.
                        val limit = ((length xor negRemainder) + (length and negRemainder) * 2).toLong()
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        // Below the bound, the step re-enters itself with the same state setup
                        // uses. Past it, the step leaves with 145880015.
                        if (below != 0) {
                            nextState = 196573321
                        }
                        if (below != 0) {
                            state = -826922365
                            continue
                        }
                        state = nextState
                        continue
                    }
                    -625567707 -> return
                    172635213 -> {
                        val length = target!!.size
                        val negRemaining = 0 - remaining
                        // The position is length - remaining, and the byte only feeds a NaN
                        // comparison. The branch at <= -1 is never taken, so the next state is
                        // -34715366.
                        val asDouble = source!![(length xor negRemaining) + (length and negRemaining) * 2].toDouble()
                        if ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) <= -1) {
                            state = 196573321
                        } else {
                            state = -34715366
                        }
                        tail = remaining
                        continue
                    }
                    614184219 -> {
                        val length = target!!.size
                        val negTail = 0 - tail
                        val blended = LengthBlend.blend(negTail, length)
                        val lengthAgain = target!!.size
                        val current = target!![(lengthAgain xor negTail) + (lengthAgain and negTail) * 2]
                        val lengthThird = target!!.size
                        val posTail = 0 - negTail
                        val other = source!![(posTail.inv() and lengthThird) * 2 - (lengthThird xor posTail)]
                        // The read positions are both length - tail, and other xor current, by the
                        // sum-minus-twice-and identity, is stored at the index IndexFold derives.
                        target!![IndexFold.fold((length and 2) or blended, negTail * 3)] = ((other + current).toByte() - (2 * (other.toInt() and current.toInt()).toByte()).toByte()).toByte()
                        // The two constants are bitwise complements, so (c or t) + (c.inv() or t)
                        // equals t - 1. A tail of 3 leaves 2.
                        remaining = (0xebda5001.toInt() or tail) + (0x1425affe or tail)
                        val position = tail.toLong()
                        val limit = 2L
                        // With tail below 2, no continue runs, so the pass ends on the closing
                        // assignment. Otherwise it continues with the state set before the when.
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        if (below != 0) {
                            state = 196573321
                        }
                        if (below == 0) {
                            continue
                        }
                    }
                    835516413 -> {
                        val length = data.size
                        // The double negation leaves data.size % 4, and the test on the next line
                        // is length - remainder <= 0.
                        val remainder = 0 - (0 - data.size % 4)
                        if ((length xor remainder) - (length.inv() and remainder) * 2 <= 0) {
                            proceed = 0
                        }
                        if (proceed != 0) {
                            nextState = 196573321
                        }
                        // Whole words exist, so the word step starts with the same state it uses
                        // to repeat. Otherwise the word loop is skipped.
                        if (proceed != 0) {
                            state = -826922365
                        } else {
                            state = nextState
                        }
                        source = tmp
                        target = input
                        offset = 0
                        continue
                    }
                    1888416065 -> {
                        // With a remainder of 0 the pass ends on the closing assignment. Otherwise
                        // it continues with the default state.
                        remaining = target!!.size % 4
                        val position = remaining.toLong()
                        val limit = 1L
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        if (below != 0) {
                            state = 196573321
                        }
                        if (below == 0) {
                            continue
                        }
                    }
                    else -> {
                        // Any key that matches no branch moves to this state.
                        state = 196573321
                        continue
                    }
                }
                state = -518432968
            }
        }

        // Flattened state machine: [state] selects the next step on every pass.
        @JvmStatic
        fun transformBackward(message: ByteArray, buffer: ByteArray) {
            // Precondition: buffer must be at least as long as message, since each word and tail
            // position of message is also read in buffer.
            val input = message
            var target: ByteArray? = null
            var tail = 0
            var offset = 0
            var remaining = 0
            var state = -585497720
            var source: ByteArray? = null
            while (true) {
                val spread = (state and 0x1000000) * (state or 0x1000000) + (state and 0xfeffffff.toInt()) * (state.inv() and 0x1000000)
                val shifted = state ushr 8
                val merged = ((shifted.inv() or 0xf1cb17fb.toInt() or spread) - ((shifted and 0xf1cb17fb.toInt()) or spread)).inv()
                val folded = -1081514022 - ((merged and 2) or (-10362931 - merged))
                // The folded value passes through StateKey.derive, which produces the key the when
                // matches on.
                val step = StateKey.derive(folded or 0xe67a7917.toInt(), folded, -428181225)
                var proceed = 1
                var nextState = 2100390411
                state = -897645243
                when (step) {
                    -1819084085 -> {
                        val length = target!!.size
                        val negTail = 0 - tail
                        val lengthAgain = target!!.size
                        val posTail = 0 - negTail
                        // These positions resolve to length - tail through the difference and sum
                        // identities, so current and other come from the same position in both
                        // arrays.
                        val current = target!![(lengthAgain and posTail.inv()) - (lengthAgain.inv() and posTail)]
                        val lengthThird = target!!.size
                        val other = source!![(lengthThird or negTail) - (0x9bfb9859.toInt() and negTail.inv() and lengthThird) + ((negTail or 0x9bfb9859.toInt()) and lengthThird)]
                        // 2 * (a or b) - a - b equals a xor b, so the target byte is XORed with
                        // the buffer byte.
                        target!![(length or negTail) * 2 - (length xor negTail)] = (((2 * (other.toInt() or current.toInt()).toByte()).toByte() - other).toByte() - current).toByte()
                        // For tail 3 this gives 4 - (2 or 2) = 2, for tail 2 it gives 4 - (3 or 2)
                        // = 1, and for tail 1 it gives 4 - 4 = 0.
                        remaining = 4 - ((5 - tail) or (tail and 2))
                        val position = tail.toLong()
                        val limit = 2L
                        // Below 2, this writes the same state the remainder check uses when there
                        // is no remainder. Otherwise the pass falls to the closing assignment.
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        if (below == 0) {
                            nextState = -897645243
                        }
                        if (below != 0) {
                            state = nextState
                            continue
                        }
                    }
                    -1350640889 -> {
                        val length = message.size
                        val negRemainder = 0 - message.size % 4
                        // The masks cancel to length - length % 4, so a message shorter than 4
                        // bytes skips the word loop.
                        if ((length or negRemainder) - (0x3831aa16 and negRemainder.inv() and length) + ((negRemainder or 0x3831aa16) and length) <= 0) {
                            proceed = 0
                        }
                        state = if (proceed != 0) -897645243 else 1251644638
                        if (proceed != 0) {
                            state = -1469476344
                        }
                        source = buffer
                        target = input
                        offset = 0
                        continue
                    }
                    -477594107 -> {
                        val length = target!!.size
                        val negTail = 0 - tail
                        val index = (length or negTail) - (0xe14783f0.toInt() and negTail.inv() and length) + ((negTail or 0xe14783f0.toInt()) and length)
                        val current = source!![index]
                        val lengthAgain = target!!.size
                        val other = source!![(negTail or lengthAgain) * 2 - (lengthAgain xor negTail)]
                        val negCurrent = 0 - current
                        val combined = negCurrent or other.toInt()
                        // With a = other and b = -current, (a or b) - 2b + (a and b) equals a - b,
                        // so the byte becomes other + current. Since both read the same position,
                        // this doubles it.
                        source!![index] = ((combined.toByte() - (2 * negCurrent.toByte()).toByte()).toByte() + (other.toInt() xor negCurrent xor combined).toByte()).toByte()
                        state = -1057239115
                        continue
                    }
                    769572960 -> return
                    783648904 -> {
                        // offset + 4 + (offset and 3).inv() gives offset + 3 for aligned offsets.
                        // For example 8 gives 11, and the next two indices give offset + 2 and
                        // offset + 1.
                        val top = offset + 4 + ((-1 - offset) or 0xfffffffc.toInt())
                        val topByte = source!![top].toInt()
                        val topBits = (topByte and 0x1000000) * (topByte or 0x1000000) + (topByte and 0xfeffffff.toInt()) * (topByte.inv() and 0x1000000)
                        val secondBit = offset and 2
                        val third = offset + 2 - secondBit
                        val thirdBits = source!![third].toInt() and 0xff
                        val thirdShifted = thirdBits * (thirdBits.inv() and 0x10000)
                        val upper = ((topBits or (thirdShifted.inv() or 0x1bdaa809)) - ((thirdShifted and 0x1bdaa809) or topBits)).inv()
                        val second = offset + 1 - (offset and 1)
                        val secondBits = source!![second].toInt() and 0xff
                        val secondShifted = secondBits * (secondBits.inv() and 0x100)
                        val upperThree = ((upper or (secondShifted.inv() or 0x4f34c9ef)) - ((secondShifted and 0x4f34c9ef) or upper)).inv()
                        val firstBits = source!![offset].toInt() and 0xff
                        val sourceWord = ByteMerge.merge(upperThree, firstBits, 1, (-1 - upperThree) or (-1 - firstBits))
                        val targetTop = target!![top].toInt()
                        val targetTopBits = (targetTop and 0x1000000) * (targetTop or 0x1000000) + (targetTop and 0xfeffffff.toInt()) * (targetTop.inv() and 0x1000000)
                        val targetThirdBits = target!![third].toInt() and 0xff
                        val targetThirdShifted = targetThirdBits * (targetThirdBits.inv() and 0x10000)
                        val targetUpper = MixedAdd.sum(targetTopBits.inv() and 0x622bed86 and targetThirdShifted, targetThirdShifted, targetTopBits, (targetTopBits or 0x622bed86) and targetThirdShifted)
                        val targetSecondBits = target!![second].toInt() and 0xff
                        val targetSecondShifted = targetSecondBits * (targetSecondBits.inv() and 0x100)
                        val targetUpperThree = ((targetUpper or (targetSecondShifted.inv() or 0x853f6546.toInt())) - ((targetSecondShifted and 0x853f6546.toInt()) or targetUpper)).inv()
                        val targetFirstBits = target!![offset].toInt() and 0xff
                        val targetWord = ByteMerge.merge(targetUpperThree, targetFirstBits, 1, (-1 - targetUpperThree) or (-1 - targetFirstBits))
                        val asDouble = sourceWord.toDouble()
                        // Comparisons with NaN are false, so the shift is always 0.
                        val shiftedWord = sourceWord shl ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) ushr 31)
                        // This is a plain xor of the two words, with no constant applied
                        // afterward.
                        val result = shiftedWord + targetWord - (shiftedWord and targetWord) * 2
                        target!![offset] = result.toByte()
                        target!![second] = (result ushr 8).toByte()
                        target!![third] = (result ushr 16).toByte()
                        target!![top] = (result ushr 24).toByte()
                        // For aligned offsets secondBit is 0, so this is offset + 4. For example 4
                        // gives -11 - (-19) = 8.
                        offset = -11 - ((-15 - offset) or secondBit)
                        val length = target!!.size
                        val tailSize = WordTail.of(target!!.size)
                        val position = offset.toLong()
                        // (a and b.inv()) * 2 - (a xor b) equals a - b, so the bound is the length
                        // minus WordTail's value for that size.
                        val limit = ((length and tailSize.inv()) * 2 - (length xor tailSize)).toLong()
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        if (below == 0) {
                            state = 1251644638
                        }
                        if (below != 0) {
                            state = -1469476344
                        }
                        continue
                    }
                    1758587480 -> {
                        val length = target!!.size
                        val negRemaining = 0 - remaining
                        // The masks reduce the index to length - remaining. The byte only feeds a
                        // NaN comparison, so the next state is always -1057239115.
                        val asDouble = source!![(length or negRemaining) - (0x310b7971 and negRemaining.inv() and length) + ((negRemaining or 0x310b7971) and length)].toDouble()
                        if ((if (asDouble < Double.NaN) -1 else if (asDouble == Double.NaN) 0 else 1) <= -1) {
                            state = -897645243
                        } else {
                            state = -1057239115
                        }
                        tail = remaining
                        continue
                    }
                    2013813686 -> {
                        // A remainder of 0 jumps straight to the end state. Otherwise the pass
                        // falls to the closing assignment.
                        remaining = target!!.size % 4
                        val position = remaining.toLong()
                        val limit = 1L
                        val below = (if (position < limit) -1 else if (position == limit) 0 else 1) ushr 31 and 1
                        if (below == 0) {
                            nextState = -897645243
                        }
                        if (below != 0) {
                            state = nextState
                            continue
                        }
                    }
                    else -> continue
                }
                state = -2079636786
            }
        }
    }
}
