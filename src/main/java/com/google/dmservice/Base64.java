/*
 * Encodes bytes as standard Base64 text with no line breaks, using Android's own encoder.
 */
package com.google.dmservice;

public class Base64 {
    /** Standard Base64 text, on one line. */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
