package com.dalleria.certui;

/** String decoders (each hands its argument back). */
public final class StringTable2 {
    public static String decodeText(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }
}
