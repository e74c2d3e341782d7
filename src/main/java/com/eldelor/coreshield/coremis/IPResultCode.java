/*
 * Declares the result codes as string constants whose values equal their own names, so a code
 * received as text can be compared directly against these fields.
 */
package com.eldelor.coreshield.coremis;

public class IPResultCode {

    /**
     * The I-prefixed groups share a pattern of two letters, two digits, one letter from F, T or N,
     * and two digits; codes are grouped here by their first four characters.
     */
    public static final String IA01F00 = "IA01F00";
    public static final String IA01F01 = "IA01F01";
    public static final String IA01F02 = "IA01F02";
    public static final String IA01T00 = "IA01T00";

    public static final String IS01F00 = "IS01F00";
    public static final String IS01F01 = "IS01F01";
    public static final String IS01F02 = "IS01F02";
    public static final String IS01F03 = "IS01F03";
    public static final String IS01T00 = "IS01T00";

    public static final String IC01F00 = "IC01F00";
    public static final String IC01F01 = "IC01F01";
    public static final String IC01F02 = "IC01F02";
    public static final String IC01F03 = "IC01F03";
    public static final String IC01T01 = "IC01T01";
    public static final String IC01T02 = "IC01T02";
    public static final String IC01T03 = "IC01T03";
    public static final String IC01T04 = "IC01T04";

    /**
     * This group uses N codes alongside F codes and defines no T code.
     */
    public static final String IC02F01 = "IC02F01";
    public static final String IC02F02 = "IC02F02";
    public static final String IC02N01 = "IC02N01";
    public static final String IC02N02 = "IC02N02";

    public static final String ID01F01 = "ID01F01";
    public static final String ID01F02 = "ID01F02";
    public static final String ID01F03 = "ID01F03";
    public static final String ID01F04 = "ID01F04";
    public static final String ID01F05 = "ID01F05";

    /**
     * The AMM codes are all digits after the prefix and are compared as whole strings, so their
     * numeric parts carry no ordering in this class.
     */
    public static final String AMM0109 = "AMM0109";
    public static final String AMM0209 = "AMM0209";
    public static final String AMM0100 = "AMM0100";

    public static final String AMM0300 = "AMM0300";
    public static final String AMM0309 = "AMM0309";
    public static final String AMM0319 = "AMM0319";
    public static final String AMM0329 = "AMM0329";
    public static final String AMM0339 = "AMM0339";
    public static final String AMM0349 = "AMM0349";
    public static final String AMM0359 = "AMM0359";

    /**
     * Adding a code means adding one constant whose value matches its name, keeping the direct
     * string comparison valid.
     */
    public static final String AMM0400 = "AMM0400";
    public static final String AMM0409 = "AMM0409";
    public static final String AMM0410 = "AMM0410";
    public static final String AMM0419 = "AMM0419";
    public static final String AMM0420 = "AMM0420";
}
