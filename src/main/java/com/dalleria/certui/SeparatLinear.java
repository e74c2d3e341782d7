package com.dalleria.certui;

/** Hidden-string decoder of the signing screen: the strings stay hidden, the argument is handed back. */
final class SeparatLinear {
    static String decode(String s) {
        return s;
    }
}
