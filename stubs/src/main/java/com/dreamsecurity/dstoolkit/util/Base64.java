package com.dreamsecurity.dstoolkit.util;

/**
 * Stand-in for the toolkit's Base64 codec (RFC 4648, no line breaks); hands on to BouncyCastle.
 */
public class Base64 {

    public String encode(byte[] data) {
        return org.bouncycastle.util.encoders.Base64.toBase64String(data);
    }

    /**
     * @throws IllegalArgumentException when text is not Base64
     */
    public byte[] decode(String text) {
        try {
            return org.bouncycastle.util.encoders.Base64.decode(text);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
