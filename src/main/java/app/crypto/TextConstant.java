package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds one text value, which the static initialiser decodes from a byte array and keeps in
 * INSTANCE.
 */
public final class TextConstant extends ItemRef {

    public static final TextConstant INSTANCE;

    // Rebuilds the XOR key from the class name and decodes the stored text with it.
    static {
        // The class name's length feeds bytes 8, 9 and 16 of the encrypted array and two computed
        // key entries. Renaming or moving the class therefore changes the decoded text or can
        // throw during initialisation. "app.crypto.TextConstant" has 23 characters, so this is ~23
        // = -24.
        int nameLengthInverse = ~TextConstant.class.getName().length();
        long firstSeed = -1570340335;
        long firstOperand = (~nameLengthInverse & 0x69bab4fb) + nameLengthInverse;
        // Multiplying a byte by 0x0101010101010101, masking with 0x8040201008040201 and
        // multiplying again spreads its 8 bits onto the even bits of a 16-bit lane. Four lanes
        // hold the four bytes of the value. Adding two spread values puts a XOR b in the even bits
        // and a AND b in the odd bits, because each carry stops in the empty odd bit above it.
        // Example: 3 spreads to 0b101 and 1 to 0b001. Their sum 0b110 has even bits 0b100, which
        // packs to 2 = 3 XOR 1, and odd bit 0b010, which packs to 1 = 3 AND 1.
        long firstMixed = ((((firstSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((firstSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((firstSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((firstOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((firstOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((firstOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((firstOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Mask 0xaaaa keeps the odd (AND) bits of each lane. The next two steps pack every other
        // bit back into one byte per lane.
        long firstBits48 = firstMixed >>> 48 & 0xaaaaL;
        long firstPairs48 = (firstBits48 >>> 2 | firstBits48 >>> 1) & 0x33333333L;
        long firstNibbles48 = (firstPairs48 >>> 2 | firstPairs48) & 0xf0f0f0fL;
        long firstBits32 = firstMixed >>> 32 & 0xaaaaL;
        long firstPairs32 = (firstBits32 >>> 2 | firstBits32 >>> 1) & 0x33333333L;
        long firstNibbles32 = (firstPairs32 >>> 2 | firstPairs32) & 0xf0f0f0fL;
        long firstBits16 = firstMixed >>> 16 & 0xaaaaL;
        long firstPairs16 = (firstBits16 >>> 2 | firstBits16 >>> 1) & 0x33333333L;
        long firstNibbles16 = (firstPairs16 >>> 2 | firstPairs16) & 0xf0f0f0fL;
        long firstBits0 = firstMixed & 0xaaaaL;
        long firstPairs0 = (firstBits0 >>> 2 | firstBits0 >>> 1) & 0x33333333L;
        long firstNibbles0 = (firstPairs0 >>> 2 | firstPairs0) & 0xf0f0f0fL;
        int cipherByte8 = (int) (((firstNibbles16 >>> 4 | firstNibbles16) & 0xff00ffL) << 8
                | (((firstNibbles32 >>> 4 | firstNibbles32) & 0xff00ffL) << 16 | ((firstNibbles48 >>> 4 | firstNibbles48) & 0xff00ffL) << 24)
                | (firstNibbles0 >>> 4 | firstNibbles0) & 0xff00ffL) + (TextConstant.class.getName().length() & 0xc2550200 | 0x44112082)
                ^ 0x19885d35;
        int secondInverse = ~TextConstant.class.getName().length();
        long secondSeed = 1161462019;
        long secondOperand = secondInverse;
        // The last argument equals 0x5555555555555555, the even-bit mask of the spread lanes.
        long secondMixed = BitMixer.mix((((secondSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((secondSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + (((((secondSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((secondSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                (((secondOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)
                << 48 | ((((secondOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32 | ((((secondOperand >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((secondOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)),
                6148914691236517205L);
        long secondBits48 = secondMixed >>> 48 & 0xaaaaL;
        long secondPairs48 = (secondBits48 >>> 2 | secondBits48 >>> 1) & 0x33333333L;
        long secondNibbles48 = (secondPairs48 >>> 2 | secondPairs48) & 0xf0f0f0fL;
        long secondBits32 = secondMixed >>> 32 & 0xaaaaL;
        long secondPairs32 = (secondBits32 >>> 2 | secondBits32 >>> 1) & 0x33333333L;
        long secondNibbles32 = (secondPairs32 >>> 2 | secondPairs32) & 0xf0f0f0fL;
        long secondBits16 = secondMixed >>> 16 & 0xaaaaL;
        long secondPairs16 = (secondBits16 >>> 2 | secondBits16 >>> 1) & 0x33333333L;
        long secondNibbles16 = (secondPairs16 >>> 2 | secondPairs16) & 0xf0f0f0fL;
        long secondBits0 = secondMixed & 0xaaaaL;
        long secondPairs0 = (secondBits0 >>> 2 | secondBits0 >>> 1) & 0x33333333L;
        long secondNibbles0 = (secondPairs0 | secondPairs0 >>> 2) & 0xf0f0f0fL;
        int secondMasked = (int) ((secondNibbles0 | secondNibbles0 >>> 4) & 0xff00ffL | (((secondNibbles16 >>> 4 | secondNibbles16) & 0xff00ffL) << 8)
                + (((secondNibbles32 >>> 4 | secondNibbles32) & 0xff00ffL) << 16 | ((secondNibbles48 >>> 4 | secondNibbles48) & 0xff00ffL) << 24)) & 0x65292251;
        int lengthBits = TextConstant.class.getName().length() & 0x20412250;
        int lengthMix = (TextConstant.class.getName().length() & ~lengthBits & 0x84000ac) + 138412204 + lengthBits
                - ((lengthBits | TextConstant.class.getName().length()) & 0x84000ac);
        int cipherByte9 = 0x6d69228b
                ^ (lengthMix | secondMasked) - (TextConstant.class.getName().length() & ~secondMasked & lengthMix)
                + ((secondMasked | TextConstant.class.getName().length()) & lengthMix);
        int thirdInverse = ~TextConstant.class.getName().length();
        int thirdBase = thirdInverse + (-thirdInverse - 1 | 0x9ddf015b) + 1646329509 & 0x103c22f2;
        int thirdLengthBits = TextConstant.class.getName().length() & 0x581c0052;
        long thirdSeed = 1207959565;
        long thirdOperand = thirdLengthBits;
        long thirdMixed = BitMixer.mix((((thirdSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48,
                ((((thirdSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 32) + ((((thirdSeed >>> 8 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((thirdSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L),
                ((((thirdOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((thirdOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((thirdOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((thirdOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))),
                6148914691236517205L);
        long thirdBits48 = thirdMixed >>> 48 & 0xaaaaL;
        long thirdPairs48 = (thirdBits48 >>> 2 | thirdBits48 >>> 1) & 0x33333333L;
        long thirdNibbles48 = (thirdPairs48 >>> 2 | thirdPairs48) & 0xf0f0f0fL;
        long thirdBits32 = thirdMixed >>> 32 & 0xaaaaL;
        long thirdPairs32 = (thirdBits32 >>> 2 | thirdBits32 >>> 1) & 0x33333333L;
        long thirdNibbles32 = (thirdPairs32 >>> 2 | thirdPairs32) & 0xf0f0f0fL;
        long thirdBits16 = thirdMixed >>> 16 & 0xaaaaL;
        long thirdPairs16 = (thirdBits16 >>> 2 | thirdBits16 >>> 1) & 0x33333333L;
        long thirdNibbles16 = (thirdPairs16 >>> 2 | thirdPairs16) & 0xf0f0f0fL;
        long thirdBits0 = thirdMixed & 0xaaaaL;
        long thirdPairs0 = (thirdBits0 >>> 2 | thirdBits0 >>> 1) & 0x33333333L;
        long thirdNibbles0 = (thirdPairs0 >>> 2 | thirdPairs0) & 0xf0f0f0fL;
        int cipherByte16Base = thirdBase + (int) (((thirdNibbles0 >>> 4 | thirdNibbles0) & 0xff00ffL) + (((thirdNibbles16 >>> 4 | thirdNibbles16) & 0xff00ffL) << 8
                | (((thirdNibbles32 >>> 4 | thirdNibbles32) & 0xff00ffL) << 16) + (((thirdNibbles48 >>> 4 | thirdNibbles48) & 0xff00ffL) << 24)));
        // The encrypted and key arrays both hold 21 bytes. The loop indexes both with the same
        // position, so they must stay the same length.
        byte[] encrypted = {-43, -22, -63, 29, 81, 118, -69, 4, (byte) cipherByte8, (byte) cipherByte9, 104, 76, -113, 122, -48, -36,
                (byte) (cipherByte16Base - 1480336088 - (cipherByte16Base & 0xa7c3dd28) * 2), 80, -65, 106, 50};
        byte[] key = new byte[21];
        key[0] = -70;
        int fourthOperandBits = ((~TextConstant.class.getName().length() | 0x3d4e41fe) & 0x4d8dbd0)
                + (TextConstant.class.getName().length() & 0x2b0ba04 | 0x2a20240c);
        long fourthSeed = -788070312;
        long fourthOperand = fourthOperandBits;
        long fourthMixed = ((((fourthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + ((((fourthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fourthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))
                + ((((fourthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fourthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fourthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fourthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        // Mask 0x5555 keeps the even bits instead, so each lane here yields the XOR of the two
        // bytes rather than their AND.
        long fourthBits48 = fourthMixed >>> 48 & 0x5555L;
        long fourthPairs48 = (fourthBits48 | fourthBits48 >>> 1) & 0x33333333L;
        long fourthNibbles48 = (fourthPairs48 | fourthPairs48 >>> 2) & 0xf0f0f0fL;
        long fourthBits32 = fourthMixed >>> 32 & 0x5555L;
        long fourthPairs32 = (fourthBits32 >>> 1 | fourthBits32) & 0x33333333L;
        long fourthNibbles32 = (fourthPairs32 >>> 2 | fourthPairs32) & 0xf0f0f0fL;
        long fourthBits16 = fourthMixed >>> 16 & 0x5555L;
        long fourthPairs16 = (fourthBits16 >>> 1 | fourthBits16) & 0x33333333L;
        long fourthNibbles16 = (fourthPairs16 >>> 2 | fourthPairs16) & 0xf0f0f0fL;
        long fourthBits0 = fourthMixed & 0x5555L;
        long fourthPairs0 = (fourthBits0 | fourthBits0 >>> 1) & 0x33333333L;
        long fourthNibbles0 = (fourthPairs0 | fourthPairs0 >>> 2) & 0xf0f0f0fL;
        key[1] = (byte) (int) (((fourthNibbles0 | fourthNibbles0 >>> 4) & 0xff00ffL) + ((((fourthNibbles16 >>> 4 | fourthNibbles16) & 0xff00ffL) << 8)
                + (((fourthNibbles48 | fourthNibbles48 >>> 4) & 0xff00ffL) << 24 | ((fourthNibbles32 >>> 4 | fourthNibbles32) & 0xff00ffL) << 16)));
        key[2] = -83;
        key[3] = 116;
        key[4] = 63;
        key[5] = 19;
        key[6] = -10;
        key[7] = 101;
        int fifthMask = (~TextConstant.class.getName().length() | 0xbd4db7ec) & 0xa5022181;
        int nameLength = TextConstant.class.getName().length();
        long fifthSeed = 131187;
        long fifthOperand = nameLength;
        long fifthMixed = ((((fifthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((fifthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((fifthSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16
                | ((fifthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + (((((fifthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48) + (((((fifthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((fifthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((fifthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L))));
        long fifthBits48 = fifthMixed >>> 48 & 0xaaaaL;
        long fifthPairs48 = (fifthBits48 >>> 2 | fifthBits48 >>> 1) & 0x33333333L;
        long fifthNibbles48 = (fifthPairs48 | fifthPairs48 >>> 2) & 0xf0f0f0fL;
        long fifthBits32 = fifthMixed >>> 32 & 0xaaaaL;
        long fifthPairs32 = (fifthBits32 >>> 2 | fifthBits32 >>> 1) & 0x33333333L;
        long fifthNibbles32 = (fifthPairs32 >>> 2 | fifthPairs32) & 0xf0f0f0fL;
        long fifthBits16 = fifthMixed >>> 16 & 0xaaaaL;
        long fifthPairs16 = (fifthBits16 >>> 2 | fifthBits16 >>> 1) & 0x33333333L;
        long fifthNibbles16 = (fifthPairs16 >>> 2 | fifthPairs16) & 0xf0f0f0fL;
        long fifthBits0 = fifthMixed & 0xaaaaL;
        long fifthPairs0 = (fifthBits0 >>> 2 | fifthBits0 >>> 1) & 0x33333333L;
        long fifthNibbles0 = (fifthPairs0 | fifthPairs0 >>> 2) & 0xf0f0f0fL;
        // This index is computed at run time. A value outside 0..20 throws
        // ArrayIndexOutOfBoundsException, and the class then fails to initialise. Slots 8 and 9
        // get no constant assignment, so any slot that no computed index reaches stays 0.
        key[fifthMask + ((int) ((fifthNibbles0 | fifthNibbles0 >>> 4) & 0xff00ffL | (((fifthNibbles48 | fifthNibbles48 >>> 4) & 0xff00ffL) << 24
                | ((fifthNibbles32 >>> 4 | fifthNibbles32) & 0xff00ffL) << 16 | ((fifthNibbles16 >>> 4 | fifthNibbles16) & 0xff00ffL) << 8)) | 0x8100276)
                ^ 0xad1223ff] = -54;
        int sixthOperandBits = ((~TextConstant.class.getName().length() | 0x5863bf04) & 0xa964020a)
                + (TextConstant.class.getName().length() & 0xa104000b | 0x40000445);
        long sixthSeed = -379320762;
        long sixthOperand = sixthOperandBits;
        long sixthMixed = ((((sixthSeed >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((sixthSeed >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32 | ((((sixthSeed >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((sixthSeed & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)))
                + ((((sixthOperand >>> 24 & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49
                & 0x5555L) << 48 | ((((sixthOperand >>> 16 & 0xffL) * 72340172838076673L & 0x8040201008040201L)
                * 72624976668147841L >>> 49 & 0x5555L) << 32) + (((((sixthOperand >>> 8 & 0xffL) * 72340172838076673L
                & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L) << 16)
                + (((sixthOperand & 0xffL) * 72340172838076673L & 0x8040201008040201L) * 72624976668147841L >>> 49 & 0x5555L)));
        long sixthBits48 = sixthMixed >>> 48 & 0x5555L;
        long sixthPairs48 = (sixthBits48 | sixthBits48 >>> 1) & 0x33333333L;
        long sixthNibbles48 = (sixthPairs48 | sixthPairs48 >>> 2) & 0xf0f0f0fL;
        long sixthBits32 = sixthMixed >>> 32 & 0x5555L;
        long sixthPairs32 = (sixthBits32 | sixthBits32 >>> 1) & 0x33333333L;
        long sixthNibbles32 = (sixthPairs32 | sixthPairs32 >>> 2) & 0xf0f0f0fL;
        long sixthBits16 = sixthMixed >>> 16 & 0x5555L;
        long sixthPairs16 = (sixthBits16 | sixthBits16 >>> 1) & 0x33333333L;
        long sixthNibbles16 = (sixthPairs16 | sixthPairs16 >>> 2) & 0xf0f0f0fL;
        long sixthBits0 = sixthMixed & 0x5555L;
        long sixthPairs0 = (sixthBits0 | sixthBits0 >>> 1) & 0x33333333L;
        long sixthNibbles0 = (sixthPairs0 | sixthPairs0 >>> 2) & 0xf0f0f0fL;
        // As with the computed index above, this one must land in 0..20.
        key[(int) (((sixthNibbles48 | sixthNibbles48 >>> 4) & 0xff00ffL) << 24 | ((sixthNibbles32 | sixthNibbles32 >>> 4) & 0xff00ffL) << 16
                | ((sixthNibbles16 | sixthNibbles16 >>> 4) & 0xff00ffL) << 8 | (sixthNibbles0 | sixthNibbles0 >>> 4) & 0xff00ffL)] = 1;
        key[10] = 9;
        key[11] = 62;
        key[12] = -22;
        key[13] = 62;
        key[14] = -79;
        key[15] = -88;
        key[16] = -74;
        key[17] = 50;
        key[18] = -34;
        key[19] = 25;
        key[20] = 87;
        byte[] keyBytes = null;
        int state = -1850458006;
        int position = 0;
        int nextPosition = 0;
        byte[] data = null;
        // Each pass derives a case from state. The only exit is break decode after INSTANCE is
        // assigned, which keeps the final field definitely assigned. Any exception inside the loop
        // fails class initialisation.
        decode: while (true) {
            int stateHigh = state >>> 8;
            int stateStep = stateHigh - 1
                    - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | stateHigh);
            int stateMix = -1700147435 - (stateStep & 2 | 2028104049 - stateStep);
            state = -1396193641;
            // The switch value depends only on state, so changing any state constant changes which
            // case runs next.
            switch (0xaebb822b ^ ~stateMix + (stateMix | 1) * 2) {
                case -1940167324:
                    {
                        byte keyByte = keyBytes[position];
                        // (k & ~n) - (~k & n) equals k - n. With n = -k, the next line stores 2k
                        // truncated to a byte. Example: 100 becomes 200, which wraps to -56.
                        int negated = (byte) 0 - (byte) keyByte;
                        keyBytes[position] = (byte) ((byte) (keyByte & ~negated) - (byte) (~keyByte & negated));
                        state = 614229416;
                        continue;
                    }
                case -360299937:
                    {
                        double keyValue = (byte) keyBytes[nextPosition];
                        int proceed;
                        // Every comparison with NaN is false, so this expression is always 1. As a
                        // result proceed is always 1, and the state set below is always 614229416.
                        if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                            proceed = 0;
                        } else {
                            proceed = 1;
                        }
                        if (proceed == 0) {
                            state = 427928065;
                        }
                        if (proceed != 0) {
                            state = 614229416;
                        }
                        position = nextPosition;
                        continue;
                    }
                case 399486784:
                    {
                        Charset charset = StandardCharsets.UTF_8;
                        // The decoded bytes are read as UTF-8 and interned, so equal text
                        // elsewhere shares this String object.
                        String text = new String(data, charset).intern();
                        INSTANCE = new TextConstant(text);
                        break decode;
                    }
                case 585276366:
                    // Both names alias the original arrays, so the key and encrypted arrays are
                    // modified in place rather than copied.
                    keyBytes = key;
                    data = encrypted;
                    nextPosition = 0;
                    break;
                case 1733787683:
                    {
                        byte dataByte = data[position];
                        byte keyByte = keyBytes[position];
                        // a + b - 2*(a & b) equals a XOR b. Example: 5 + 3 - 2*1 = 6 = 5 ^ 3.
                        // Because data aliases the encrypted array, that array ends up holding the
                        // decoded bytes.
                        data[position] = (byte) ((byte) ((byte) keyByte + (byte) dataByte) - (byte) ((byte) 2 * (byte) (keyByte & dataByte)));
                        // Both parities give position + 1. An even 4 becomes 5 + 0, and an odd 5
                        // becomes 4 + 2 = 6.
                        nextPosition = (position ^ 1) + (position & 1) * 2;
                        long nextIndex = nextPosition;
                        long dataLength = data.length;
                        // The comparison gives -1 only when nextIndex < dataLength, and >>> 31 & 1
                        // turns only -1 into 1. While bytes remain, break leaves the switch and
                        // the state at the loop bottom is set. After the last byte the case falls
                        // through to default.
                        if (((nextIndex < dataLength ? -1 : nextIndex == dataLength ? 0 : 1) >>> 31 & 1) != 0) {
                            break;
                        }
                    }
                default:
                    state = -1396193641;
                    continue;
            }
            state = 1985663266;
        }
    }

    public TextConstant(String s) {
        super(s);
    }
}
