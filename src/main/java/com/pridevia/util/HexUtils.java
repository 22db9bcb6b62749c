/*
 * Converts between byte arrays and hex strings, two digits per byte with the high nibble first.
 */
package com.pridevia.util;

/**
 * Hex digits of bytes: two upper-case digits a byte.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static char hexDigit(int value) {
        // Only the low four bits are used, so any int maps to one digit.
        return DIGITS[value & 0xF];
    }

    public static String getHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xFF stops sign extension: byte -1 gives 0xFF and so "FF".
            sb.append(hexDigit((b & 0xFF) >>> 4)).append(hexDigit(b & 0xF));
        }
        return sb.toString();
    }

    public static byte[] fromHex(String hex) {
        if ((hex.length() & 1) != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] res = new byte[hex.length() / 2];
        for (int i = 0; i < res.length; i++) {
            // Character.digit accepts upper and lower case and returns -1 for any other character,
            // which the next check rejects.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            res[i] = (byte) ((hi << 4) | lo);
        }
        return res;
    }
}
