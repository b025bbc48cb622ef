/*
 * Decodes standard Base64 text into bytes and returns null for any malformed input. decode first
 * compacts out whitespace, then decodes every four-character group except the last through
 * DECODE_TABLE. The last group decides whether the result has one, two or three trailing bytes.
 * The static block fills the lookup tables when the class loads, before any call.
 */
package com.drabetro.cloud.utils;

public final class Base64 {
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; it has 128
     * entries, so isValidBase64Char checks c < 128 before indexing.
     */
    private static final byte[] DECODE_TABLE = new byte[128];
    private static final char[] ENCODE_TABLE = new char[64];

    public static byte[] decode(String data) {
        byte[] result = null;
        if (data == null) {
            return null;
        }
        // toCharArray gives a fresh array, so the in-place stripping below leaves the caller's
        // string untouched.
        char[] chars = data.toCharArray();
        int length = stripWhitespace(chars);
        // Input that is empty or only whitespace passes this check and yields an empty array just
        // below.
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        if (quadCount == 0) {
            return new byte[0];
        }
        // Sized as if every group held three bytes; a padded last group makes the code copy into a
        // shorter array.
        byte[] decoded = new byte[quadCount * 3];
        int quad = 0;
        int charIndex = 0;
        int byteIndex = 0;
        // every group but the last one has no padding
        for (; quad < quadCount - 1; quad++) {
            // An '=' in any group but the last fails this check, because DECODE_TABLE['='] is -1.
            char c1 = chars[charIndex++];
            if (!isValidBase64Char(c1)) {
                return null;
            }
            char c2 = chars[charIndex++];
            if (!isValidBase64Char(c2)) {
                return null;
            }
            char c3 = chars[charIndex++];
            if (!isValidBase64Char(c3)) {
                return null;
            }
            char c4 = chars[charIndex++];
            if (!isValidBase64Char(c4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            // Packs four 6-bit values into three bytes. For example, "TWFu" gives 19, 22, 5, 46,
            // which become 77, 97 and 110. The byte cast drops the high bits of b3 << 6.
            decoded[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decoded[byteIndex++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            decoded[byteIndex++] = (byte) (b3 << 6 | b4);
        }

        // If c1 or c2 is invalid or '=', the code skips every branch and returns result, which is
        // still null.
        char c1 = chars[charIndex++];
        if (isValidBase64Char(c1)) {
            char c2 = chars[charIndex++];
            if (isValidBase64Char(c2)) {
                byte b1 = DECODE_TABLE[c1];
                byte b2 = DECODE_TABLE[c2];
                // c3 and c4 are read without advancing charIndex; later steps use byteIndex, not
                // charIndex.
                char c3 = chars[charIndex];
                char c4 = chars[charIndex + 1];
                if (isValidBase64Char(c3) && isValidBase64Char(c4)) {
                    byte b3 = DECODE_TABLE[c3];
                    byte b4 = DECODE_TABLE[c4];
                    decoded[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
                    decoded[byteIndex + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                    decoded[byteIndex + 2] = (byte) (b4 | b3 << 6);
                    return decoded;
                }
                // "xx==" carries one byte, so the low 4 bits of b2 must be zero. For example,
                // "TQ==" gives 19 and 16, which become the single byte 77.
                if (isPadding(c3) && isPadding(c4)) {
                    if ((b2 & 0xf) != 0) {
                        return null;
                    }
                    // After the loop, quad is quadCount - 1, so copied equals byteIndex, the count
                    // of bytes decoded from full groups.
                    int copied = quad * 3;
                    byte[] shorter = new byte[copied + 1];
                    System.arraycopy(decoded, 0, shorter, 0, copied);
                    shorter[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
                    return shorter;
                }
                // "xxx=" carries two bytes, so the low 2 bits of b3 must be zero. Any other
                // pattern, such as '=' followed by a data character, leaves result null.
                if (!isPadding(c3) && isPadding(c4)) {
                    byte b3 = DECODE_TABLE[c3];
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    result = new byte[copied + 2];
                    System.arraycopy(decoded, 0, result, 0, copied);
                    result[byteIndex] = (byte) (b1 << 2 | b2 >> 4);
                    result[byteIndex + 1] = (byte) (b3 >> 2 & 0xf | (b2 & 0xf) << 4);
                }
            }
        }
        return result;
    }

    private static boolean isValidBase64Char(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    /**
     * Moves the non-whitespace characters to the front of the array and returns how many there
     * are; characters past that count are left stale and never read.
     */
    private static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int length = chars.length;
        int newLength = 0;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(chars[i])) {
                chars[newLength] = chars[i];
                newLength++;
            }
        }
        return newLength;
    }

    private static boolean isPadding(char c) {
        // 61 is the ASCII code of '='.
        return c == 61;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    static {
        for (int i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // 'A'..'Z' (65..90) map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; loop
        // direction does not matter.
        for (int i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (int i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (int i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        // '+' (43) maps to 62 and '/' (47) to 63.
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        // Fills ENCODE_TABLE as the inverse of DECODE_TABLE, from a 6-bit value to its character.
        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }

        for (int i = 26, offset = 0; i <= 51; ++i, ++offset) {
            ENCODE_TABLE[i] = (char) (offset + 97);
        }

        for (int i = 52, offset = 0; i <= 61; ++i, ++offset) {
            ENCODE_TABLE[i] = (char) (offset + 48);
        }

        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }
}
