/*
 * Holds a name, address and value as plain strings behind getters and setters. It also offers
 * static string helpers: xorDecode applies a two-key character XOR, and decode and decrypt return
 * their argument unchanged.
 */
package com.dalleria.crypto;

public final class ReqInfoBean {
    private String name;
    private String address;
    private String value;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Decodes a string whose characters are XORed with two alternating keys, from the end
    public static String xorDecode(String in) {
        int size = in.length();
        char[] outBuffer = new char[size];

        // Starting from the last index, the last character is XORed with 58 and the one before it
        // with 28, alternating down the string. For an odd length, index 0 gets 58; an empty input
        // gives an empty string.
        for(int i = size - 1; i >= 0; --i) {
            char c = in.charAt(i);
            outBuffer[i--] = (char)(c ^ 58);
            if (i < 0) {
                break;
            }

            c = in.charAt(i);
            outBuffer[i] = (char)(c ^ 28);
        }

        return new String(outBuffer);
    }

    // hands its argument back
    public static String decode(String s) {
        return s;
    }

    // hands its argument back
    public static String decrypt(String s) {
        return s;
    }
}
