/*
 * Four static string lookups that each return their argument unchanged, so get(s) or decode(s)
 * yields s itself.
 */
package com.dalleria.certui;

/** String decoders (each hands its argument back). */
public final class StringTable {
    public static String decode(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }
}
