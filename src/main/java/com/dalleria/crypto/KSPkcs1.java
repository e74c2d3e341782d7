/*
 * Static helpers that convert between big-endian byte strings and little-endian arrays of 32-bit
 * words, in the manner of the PKCS#1 OS2IP and I2OSP primitives. decodeText unmasks a string with
 * a two-character XOR key, and the remaining methods return their input unchanged.
 */
package com.dalleria.crypto;

import java.io.Serializable;

public final class KSPkcs1 implements Serializable {
  private static final long serialVersionUID = 1L; // Serialization ID

  public KSPkcs1() {}

  public static int[] OS2IP(byte[] os) {
    int size = os.length;
    // Rounds the word count up, so 5 bytes need 2 words.
    int ip[] = new int[(size + 3) / 4];

    // Byte i counted from the end lands in word i/4 at bit 8*(i%4), so {01,02,03,04,05} gives
    // ip[0]=0x02030405 and ip[1]=0x01. XOR acts as OR here because the array starts as zeros.
    for (int i = 0; i < size; i++)
      ip[i >>> 2] ^= (os[size - 1 - i] & 0xff) << ((i & 3) << 3);

    return ip;
  }

  /**
   * Same as above, but the first x bytes are ignored, for example leading zero bytes.
   */
  public static int[] OS2IP(byte[] os, int x) {
    int size = os.length - x;
    int ip[] = new int[(size + 3) / 4];

    for (int i = 0; i < size; i++)
      ip[i >>> 2] ^= (os[size + x - 1 - i] & 0xff) << ((i & 3) << 3);

    return ip;
  }

  public static byte[] I2OSP(int ip[], int len) {
    byte res[] = new byte[len];

    // Writes the low len bytes of the number most-significant first. len must not exceed
    // 4*ip.length, and any higher words are dropped.
    for (int i = 0; i < len; i++)
      res[len - i - 1] = (byte) ((ip[i >>> 2] >>> ((i & 3) << 3)) & 0x000000ff);

    return res;
  }

  public static String decodeText(String str) {
    char tmp;
    char res[] = new char[str.length()];

    // Walks back from the last character in pairs, using one key character for index i and the
    // other for i-1. With odd lengths, index 0 gets the first key and the loop stops.
    for (int i = str.length() - 1; i >= 0; i -= 2) {
      tmp = str.charAt(i);
      res[i] = (char) (tmp ^ (char) 69);

      if (i - 1 < 0) break;

      tmp = str.charAt(i - 1);
      res[i - 1] = (char) (tmp ^ (char) 121);
    }

    return new String(res);
  }

  // hands its argument back
  public static String decodeString(String s) {
    return s;
  }

  // hands its argument back
  public static String decrypt(String s) {
    return s;
  }

  // hands its argument back
  public static String revealString(String s) {
    return s;
  }
}
