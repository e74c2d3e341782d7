/*
 * Protects messages on a channel named by a 20-character session id. setSid creates a per-session
 * IV, key and MAC key held in the shared RSKSWSidManager. encrypt puts those parameters in front
 * of the data and wraps the whole in a CMS envelope for the server certificate, while decrypt
 * checks the HMAC of a reply and decrypts it through KSSeed.CBCDecrypt with the same parameters.
 * The class is a process-wide singleton that getInstance makes only when the native library
 * reports a non-negative state. setServerCert and setSid must be called before encrypt.
 */
package com.dalleria.ksw;

import android.content.Context;
import android.util.Base64;

import com.dalleria.crypto.KSBase64;
import com.dalleria.crypto.KSEnv;
import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSHmacSha;
import com.dalleria.crypto.KSNative;
import com.dalleria.crypto.KSRand;
import com.dalleria.crypto.KSSeed;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

public final class RSKSWChannelEncrypt {
  /**
   * Length of the session id, counted in characters by encrypt and in bytes at the head of a reply
   * by decrypt; generateSid yields exactly 20 hex characters.
   */
  private final int sidLength = 20;

  /**
   * Reply framing uses a 4-byte big-endian payload length and a 20-byte HMAC. ivLength, keyLength
   * and macLength size the random parameters that setSid makes.
   */
  private final int lengthSize = 4;
  private final int ivLength = 16;
  private final int keyLength = 16;
  private final int macLength = 20;
  private final int paddingBlock = 8;
  private static RSKSWChannelEncrypt instance = null;
  /**
   * Static, so every instance call uses the manager from the last construction; it stores the
   * parameters per session id.
   */
  private static RSKSWSidManager sidManager = null;
  private Context context = null;
  private byte[] serverCert = null;
  private String sid = "";

  public static final int RSKSW_CHE_ENCODING_BASE64 = 1;

  private RSKSWChannelEncrypt(Context context) throws RSKSWException {
    sidManager = RSKSWSidManager.getInstance(context);
    this.context = context;
  }

  /**
   * Returns the singleton, or null if the library state is negative or construction fails. A null
   * result is not cached, so a later call tries again.
   */
  public static synchronized RSKSWChannelEncrypt getInstance(Context context) {
    if (instance == null) {
      try {
        RSKSWLibrary.getInstance(context);
        int state = RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryKey);
        if (state < 0) {
          throw new RSKSWException(state);
        }
        instance = new RSKSWChannelEncrypt(context);
      } catch (RSKSWException e) {
        instance = null;
        RSKSWLog.printStackTrace(e);
      }
    }
    return instance;
  }

  /**
   * Passes pCert and the root to the native chain check and returns its status code unchanged; a
   * null rootCert falls back to the embedded DER certificate below.
   */
  public static int chainVerify(byte[] pCert, byte[] rootCert) {
    if (rootCert == null) {
      // Default root CA certificate (DER encoded)
      rootCert = new byte[] {
        48, -126, 4, 30, 48, -126, 3, 6, -96, 3, 2, 1, 2, 2, 9, 0, -73, 12, 52, 74, 117, -76, -10,
        32, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 11, 5, 0, 48, 103, 49, 11, 48, 9, 6, 3, 85, 4,
        6, 19, 2, 75, 82, 49, 29, 48, 27, 6, 3, 85, 4, 10, 19, 20, 82, 97, 111, 110, 83, 101, 99, 117, 114,
        101, 32, 67, 111, 46, 44, 32, 76, 116, 100, 46, 49, 26, 48, 24, 6, 3, 85, 4, 11, 19, 17, 81, 117,
        97, 108, 105, 116, 121, 32, 65, 115, 115, 117, 114, 97, 110, 99, 101, 49, 29, 48, 27, 6, 3, 85, 4,
        3, 19, 20, 82, 97, 111, 110, 83, 101, 99, 117, 114, 101, 32, 67, 111, 46, 44, 32, 76, 116, 100, 46,
        48, 30, 23, 13, 49, 51, 48, 50, 48, 55, 48, 57, 48, 54, 50, 53, 90, 23, 13, 52, 51, 48, 49, 51, 49,
        48, 57, 48, 54, 50, 53, 90, 48, 103, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 75, 82, 49, 29, 48, 27,
        6, 3, 85, 4, 10, 19, 20, 82, 97, 111, 110, 83, 101, 99, 117, 114, 101, 32, 67, 111, 46, 44, 32, 76,
        116, 100, 46, 49, 26, 48, 24, 6, 3, 85, 4, 11, 19, 17, 81, 117, 97, 108, 105, 116, 121, 32, 65, 115,
        115, 117, 114, 97, 110, 99, 101, 49, 29, 48, 27, 6, 3, 85, 4, 3, 19, 20, 82, 97, 111, 110, 83, 101,
        99, 117, 114, 101, 32, 67, 111, 46, 44, 32, 76, 116, 100, 46, 48, -126, 1, 34, 48, 13, 6, 9, 42,
        -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3, -126, 1, 15, 0, 48, -126, 1, 10, 2, -126, 1, 1, 0, -86, 7,
        67, 44, 82, -32, 34, -18, -107, -107, -103, 21, -102, 9, 46, -28, 1, -89, 45, -55, -61, 32, -122,
        99, -116, -19, 24, -116, 110, 101, -14, 30, 102, -83, 92, -106, -21, -76, -23, 77, -84, 97, -4, 94,
        94, 31, 118, 64, -119, -113, 37, 4, -37, -51, -67, -51, 12, -66, -107, 50, 118, 59, 117, 40, -36,
        -39, -5, -52, -83, -2, -35, 73, -67, -100, 52, 23, 55, 107, 90, -91, -87, -101, -74, 19, -105, -77,
        70, -121, -114, 116, 66, -74, -30, -52, 57, 35, -27, 3, 29, 58, -93, 76, -121, 63, 89, -50, 25, -91,
        123, -123, -10, 61, 63, 34, 99, 33, 88, 125, 46, 79, -24, 22, -98, 64, -5, 11, 34, -45, 8, -112, -8,
        -125, 76, 14, -71, -65, -21, 22, 107, -94, -127, 24, -17, -12, -53, 50, 113, 56, -65, -23, -21, -7,
        -54, 72, 127, 120, 82, -82, -14, 53, -128, 100, -14, -112, 91, 70, 11, 45, -117, 123, 88, 110, -87,
        -92, -54, -112, 79, 74, -48, 33, 127, 73, -33, 10, -67, -26, -29, -23, 31, -116, -122, 88, -98, 13,
        120, -116, 101, 118, 67, -5, -22, 81, -103, -34, 28, 2, 97, -128, -102, 113, -89, -31, -121, 73, 51,
        40, 117, -23, 48, -100, 112, -8, -45, -21, 66, -92, 50, -1, 56, -72, -43, 99, 92, 27, -25, 106, -65,
        25, -105, 52, 80, 74, 2, 33, -62, -99, 74, -111, 24, -116, 18, -77, 27, 85, 96, -89, 2, 3, 1, 0, 1,
        -93, -127, -52, 48, -127, -55, 48, 29, 6, 3, 85, 29, 14, 4, 22, 4, 20, -4, -56, 12, -84, 42, 43,
        -125, -62, -110, 86, -113, -24, -54, -72, 97, 119, 106, -16, -57, 50, 48, -127, -103, 6, 3, 85, 29,
        35, 4, -127, -111, 48, -127, -114, -128, 20, -4, -56, 12, -84, 42, 43, -125, -62, -110, 86, -113,
        -24, -54, -72, 97, 119, 106, -16, -57, 50, -95, 107, -92, 105, 48, 103, 49, 11, 48, 9, 6, 3, 85, 4,
        6, 19, 2, 75, 82, 49, 29, 48, 27, 6, 3, 85, 4, 10, 19, 20, 82, 97, 111, 110, 83, 101, 99, 117, 114,
        101, 32, 67, 111, 46, 44, 32, 76, 116, 100, 46, 49, 26, 48, 24, 6, 3, 85, 4, 11, 19, 17, 81, 117,
        97, 108, 105, 116, 121, 32, 65, 115, 115, 117, 114, 97, 110, 99, 101, 49, 29, 48, 27, 6, 3, 85, 4,
        3, 19, 20, 82, 97, 111, 110, 83, 101, 99, 117, 114, 101, 32, 67, 111, 46, 44, 32, 76, 116, 100, 46,
        -126, 9, 0, -73, 12, 52, 74, 117, -76, -10, 32, 48, 12, 6, 3, 85, 29, 19, 4, 5, 48, 3, 1, 1, -1, 48,
        13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 11, 5, 0, 3, -126, 1, 1, 0, 112, 81, -108, 64, 120, -98,
        -17, -32, 31, 5, 69, 71, 58, -101, 20, -23, 104, 71, -74, -127, -45, 18, 26, 48, 60, -92, 49, 107,
        104, -67, 113, -44, 65, -60, -26, -104, 108, -104, 66, 125, 27, 49, 102, -122, 84, 32, -5, 74, 4,
        97, -44, 88, -84, 125, -56, -119, -52, -77, -5, 127, -61, -120, -27, -2, -21, 3, 107, 98, 5, -112,
        -11, 60, 27, 75, 49, 78, -52, -54, -47, -120, 98, 85, 127, -127, -57, -42, 61, -71, -22, 5, 91, 10,
        14, 109, 121, 0, 69, 42, 31, -74, 90, -124, -23, -69, -98, -98, 29, -28, 90, -4, -18, -67, 91, -113,
        102, -38, 93, 3, -54, 72, -41, 125, -54, 56, 124, -11, -7, 122, 46, -40, 86, 44, 68, 17, 96, -94,
        -80, -124, -10, 0, 3, -12, 36, 120, 29, -111, 19, -45, 31, -74, 107, -114, 92, -98, -116, -99, -116,
        -78, -57, -100, 68, 100, -83, -88, 126, -84, 43, 68, 27, -61, -103, 95, -49, -113, 7, 66, 75, 24,
        101, -94, 34, 85, 20, 122, -23, -14, 82, -113, 10, -58, 114, -64, -99, -17, -12, -125, -23, -71,
        -40, -32, 5, 14, -46, 90, -88, 67, 112, -13, 104, -39, -40, -122, 7, 103, 80, -37, -99, -96, -33,
        -94, -75, 31, -69, -73, 105, 63, 87, -123, -83, -9, 48, 84, 23, 77, 49, 3, -51, 80, -31, 105, 124,
        -38, 26, 78, -41, -23, 63, 111, -37, -105, 108, 59, 35, -102, 44, 10
      };
    }
    return KSNative.getInstance()
        .KSVerifyChain(pCert, pCert.length, rootCert, rootCert.length);
  }

  /**
   * Throws unless a server certificate is set and sid has exactly 20 characters. The plaintext is
   * prefixed with the session's parameters and CMS-enveloped to serverCert. Any encoding above 0
   * returns Base64 bytes instead of the raw envelope.
   */
  public synchronized byte[] encrypt(byte[] data, int encoding) throws RSKSWException {
    byte[] ctext = null;

    if (this.serverCert == null) {
      throw new RSKSWException(RSKSWException.RSKSW_ERR_CHE_INVALID_SERVERCERT);
    }
    if ((this.sid == null)
        || (this.sid.equals(""))
        || (this.sid.length() != this.sidLength)) {
      throw new RSKSWException(RSKSWException.RSKSW_ERR_CHE_INVALID_SID);
    }

    // Index order matches the parameters of buildPayload: sid, IV, key, MAC key, server nonce.
    // With the values that setSid stores, the part after the sid is 16 + 16 + 20 + 8 = 60 bytes.
    ArrayList params = sidManager.getEncParams(this.sid);
    data =
        buildPayload(
            (byte[]) params.get(0),
            (byte[]) params.get(1),
            (byte[]) params.get(2),
            (byte[]) params.get(3),
            (byte[]) params.get(4),
            data);
    ctext = KSEnv.cmsEnv(data, this.serverCert);
    if (encoding > 0x0) {
      try {
        return KSBase64.encode(ctext);
      } catch (Exception e) {
        throw new RSKSWException(RSKSWException.RSKSW_ERR_BASE64_ENCODE_FAIL);
      }
    }
    return ctext;
  }

  /**
   * Loads the library if needed and returns its state; getInstance treats negative values as error
   * codes.
   */
  public static int getLibraryState(Context ctx) {
    RSKSWLibrary.getInstance(ctx);
    return RSKSWLibrary.getLibraryState(RSKSWLibrary.libraryKey);
  }

  public void setIsOaep(boolean oaep) {
    RSKSWCertManager.getInstance(this.context).setIsOaep(oaep);
  }

  /**
   * A null or unchanged sid keeps the current parameters. Any new sid gets a fresh random IV (16),
   * key (16) and MAC key (20) plus a new 8-byte nonce array, so the sid must stay the same from
   * encrypt until the reply is decrypted. If storing fails it is only logged, while this.sid has
   * already changed.
   */
  public void setSid(String sid) {
    if (sid == null || sid.equals(this.sid)) {
      return;
    }

    this.sid = sid;

    KSRand rand = new KSRand();
    try {
      sidManager.setEncParams(
          sid, rand.getRand(ivLength), rand.getRand(keyLength), rand.getRand(macLength), new byte[8]);
    } catch (RSKSWException e) {
      RSKSWLog.printStackTrace(e);
    }
  }

  public String getSid() {
    return this.sid;
  }

  public boolean isOaep() {
    return RSKSWCertManager.getInstance(this.context).isOaep();
  }

  /**
   * Returns 20 upper-case hex characters made from 10 random bytes, which matches sidLength.
   */
  public String generateSid(String uuid) throws RSKSWException {
    return randomHex(10);
  }

  public byte[] getServerCert() {
    return this.serverCert;
  }

  public void setServerCert(byte[] cert) {
    this.serverCert = cert;
  }

  // Buffer layout: SID (20) | length (4) | payload | MAC (20); the MAC covers all before it.
  private boolean verifyMac(byte[] buffer, byte[] macKey, int payloadLength)
      throws RSKSWException {
    // The MAC input is everything before the MAC, so a 32-byte payload gives 20 + 4 + 32 = 56
    // hashed bytes, and the received MAC is read from offset 56.
    byte[] calculatedMac = new byte[sidLength + lengthSize + payloadLength];
    System.arraycopy(buffer, 0, calculatedMac, 0, calculatedMac.length);
    byte[] hash = computeHmac(macKey, calculatedMac);

    byte[] receivedMac = new byte[macLength];
    System.arraycopy(buffer, calculatedMac.length, receivedMac, 0, receivedMac.length);
    // Compares the two MACs in constant time; arrays of different length compare unequal.
    return MessageDigest.isEqual(hash, receivedMac);
  }

  /**
   * Takes the parameters for this.sid, not for the sid bytes in the reply. It checks the MAC
   * before any decryption and then strips the padding. A Base64 input is decoded first when
   * encoding is above 0.
   */
  public synchronized byte[] decrypt(byte[] data, int encoding) throws RSKSWException {
    if ((data == null) || (data.length == 0)) {
      throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
    }

    if (encoding > 0x0) {
      try {
        data = Base64.decode(data, Base64.DEFAULT);
      } catch (Exception e) {
        throw new RSKSWException(RSKSWException.RSKSW_ERR_BASE64_DECODE_FAIL);
      }
    }

    byte[] sidBytes = new byte[sidLength];
    byte[] length = new byte[lengthSize];
    System.arraycopy(data, 0, sidBytes, 0, sidLength);
    System.arraycopy(data, sidLength, length, 0, lengthSize);

    int payloadLength = readLength(length);
    // Rejects a length that reads as negative (top bit set) or exceeds free heap before the
    // payload buffer is allocated.
    if (payloadLength > Runtime.getRuntime().freeMemory() || payloadLength < 0) {
      throw new RSKSWException(RSKSWException.RSKSW_ERR_CHE_INVALID_FORMAT);
    }

    byte[] payload = new byte[payloadLength];
    System.arraycopy(data, sidLength + lengthSize, payload, 0, payloadLength);

    ArrayList params = sidManager.getEncParams(this.sid);
    if (params == null) {
      throw new RSKSWException(RSKSWException.RSKSW_ERR_CHE_INVALID_SID);
    }

    if (!verifyMac(data, (byte[]) params.get(3), payloadLength)) {
      throw new RSKSWException(RSKSWException.RSKSW_ERR_CHE_BAD_MAC);
    }

    payload = new KSSeed().CBCDecrypt(payload, (byte[]) params.get(1), (byte[]) params.get(2));
    // The last byte N gives the padding length, and all N trailing bytes must equal N: e.g. a tail
    // of 05 05 05 05 05 strips five bytes, while a last byte of 0 strips nothing.
    int paddingLength = payload[(payload.length - 1)] & 0xFF;

    for (int i = 0; i < paddingLength; i++) {
      if ((payload[(payload.length - 1 - i)] & 0xFF) != paddingLength) {
        throw new RSKSWException(RSKSWException.RSKSW_ERR_SYM_WRONG_PADDING);
      }
    }
    byte[] dec = new byte[payload.length - paddingLength];
    System.arraycopy(payload, 0, dec, 0, dec.length);
    RSKSWUtils.removeBytes(payload);

    return dec;
  }

  /**
   * Clears the manager's session parameters. this.sid is kept, and setSid with that same sid
   * returns early without making new parameters.
   */
  public void reset() {
    sidManager.reset();
  }

  // Big-endian 32-bit integer.
  private final int readLength(byte[] data) {
    // For example, bytes 00 00 01 00 read as 256, and a first byte of 0x80 or more gives a
    // negative value, which decrypt rejects.
    return (data[0] << 24) + ((data[1] & 0xFF) << 16) + ((data[2] & 0xFF) << 8) + (data[3] & 0xFF);
  }

  /**
   * Joins the fields in argument order. The key slot is key.length bytes long, but only its first
   * keyLength (16) bytes are copied, which fill it when the key comes from setSid.
   */
  private byte[] buildPayload(
      byte[] sid,
      byte[] iv,
      byte[] key,
      byte[] macKey,
      byte[] serverNonce,
      byte[] ctext) {
    byte[] total =
        new byte
            [sid.length
                + iv.length
                + key.length
                + macKey.length
                + serverNonce.length
                + ctext.length];
    System.arraycopy(sid, 0, total, 0, sid.length);
    System.arraycopy(iv, 0, total, sid.length, iv.length);
    System.arraycopy(key, 0, total, sid.length + iv.length, keyLength);
    System.arraycopy(macKey, 0, total, sid.length + iv.length + key.length, macKey.length);
    System.arraycopy(
        serverNonce,
        0,
        total,
        sid.length + iv.length + key.length + macKey.length,
        serverNonce.length);
    System.arraycopy(
        ctext,
        0,
        total,
        sid.length + iv.length + key.length + macKey.length + serverNonce.length,
        ctext.length);
    return total;
  }

  private String randomHex(int length) throws RSKSWException {
    KSRand rand = new KSRand();
    return KSHex.encodeUpper(rand.getRand(10));
  }

  /**
   * Its output length must equal macLength (20) for the comparison in verifyMac to succeed.
   */
  private byte[] computeHmac(byte[] macKey, byte[] data) throws RSKSWException {
    KSHmacSha hmacSha = new KSHmacSha();
    return hmacSha.hmacSha(data, macKey);
  }
}
