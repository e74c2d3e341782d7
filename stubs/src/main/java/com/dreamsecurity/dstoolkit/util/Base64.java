package com.dreamsecurity.dstoolkit.util;

/**
 * Stand-in for the CMS toolkit's Base64: the JDK's (line breaks in the input are skipped).
 */
public class Base64 {

    public byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    public String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
