/*
 * Shared contract for the crypt classes: each operation takes its data as text or bytes, plus a
 * key and an IV, and returns text, with null meaning failure in the implementations shown.
 */
package com.eldelor.coreshield.coremis.core.crypt;

public interface ICryptManager {
    public String encrypt(String data, byte[] key, byte[] iv);

    public String encrypt(byte[] data, byte[] key, byte[] iv);

    public String decrypt(String data, byte[] key, byte[] iv);

    public String decrypt(byte[] data, byte[] key, byte[] iv);
}
