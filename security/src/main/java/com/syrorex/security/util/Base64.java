package com.syrorex.security.util;

/**
 * Base64 text to bytes and back, through the JDK's codec.
 */
public class Base64 {

    /**
     * @param b64 Base64 text; line breaks and other characters outside the alphabet are skipped,
     *            so a PEM body can be passed as it is
     */
    public static byte[] decode(String b64) {
        return java.util.Base64.getMimeDecoder().decode(b64);
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
