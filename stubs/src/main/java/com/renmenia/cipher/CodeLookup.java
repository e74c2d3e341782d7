package com.renmenia.cipher;

/**
 * Stand-in for the card-field cipher of an outside library, whose algorithm no served package has.
 * It keeps the primary key that the card gives and hands each field back as it was read.
 */
public class CodeLookup {

    public static String primaryKey = null;

    public static boolean setPrimaryKey(String key) {
        primaryKey = key;
        return key != null;
    }

    public static String get(int type, String value) {
        return value;
    }
}
