package com.dalleria.certui;

/** Hidden-string decoder of the dialogs: the strings stay hidden, the argument is handed back. */
final class DialogStringTable {
    static String decode(String s) {
        return s;
    }
}
