/*
 * Turns bytes into upper-case hexadecimal text, two digits for each byte.
 */
package com.syrorex.security.util;

public class Utility {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * @return two upper-case hex digits for each byte
     */
    public static char[] bin2Hex(byte[] data) {
        char[] hex = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask is needed because a Java byte is signed. 0xAB is -85, shifting it right by
            // 4 gives 0xFFFFFFFA, and masking that leaves 0x0A, which is 'A'.
            hex[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0F];
            hex[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0F];
        }
        return hex;
    }

    public static String bin2HexStr(byte[] data) {
        return new String(bin2Hex(data));
    }
}
