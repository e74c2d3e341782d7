/*
 * Wraps a 32-byte random symmetric key under the certificate's subject-DN hash and splits the
 * stored form, an optional 16-byte IV followed by ciphertext, into two halves, e1 and e2, so they
 * can be kept apart and later rejoined. getBioPinPassword either rejoins e1 from the certificate
 * with a caller-given e2 to recover the key, or makes and wraps a new one. In both cases it then
 * builds a password from the PIN bytes, that key and the device id. create wraps a key for a
 * certificate in the same way and keeps the plain key in randomKey for makeCertPwd, while
 * getSecureRandom unwraps a key kept in a file. Encryption and the IV come from the inherited
 * encrypt, decrypt and cipher.
 */
package com.dalleria.ksw;

import android.content.Context;

import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSRand;

import java.io.IOException;

public final class RSKSWBioPinKey extends RSKSWKeystore {
  byte[] randomKey = null;
  String keyId = "";
  byte[] encryptedKey = null;
  /**
   * Holds the IV (16 bytes) followed by the encrypted key (48 bytes) when create sees a cipher IV;
   * otherwise create replaces it with a copy of the ciphertext alone.
   */
  byte[] ivAndKey = new byte[64];
  /**
   * First half of the stored form; e2Data holds the last 32 bytes. getBioPinPassword and create
   * both replace these two fields.
   */
  byte[] e1Data = new byte[32];
  byte[] e2Data = new byte[32];

  public RSKSWBioPinKey(Context context) {
    super.context = context;
  }

  /**
   * Returns bioPinPwd | symmetric key | device id. With eData given, the key is unwrapped from e1
   * (from rswCert) and eData. With eData null, a new 32-byte key is wrapped and its halves are
   * left in e1Data and e2Data for getE1 and getE2, which the caller must keep so the same password
   * can be rebuilt later.
   */
  public byte[] getBioPinPassword(byte[] bioPinPwd, byte[] eData, RSKSWCertificate rswCert)
      throws RSKSWException {
    byte[] pSymKey = null;
    byte[] eLocalData = null;
    byte[] decData = null;
    byte[] ivData = new byte[16];
    String certHash = rswCert.getSubjectDnHash();

    if (eData != null) {
      eLocalData = rswCert.getE1Data();
      this.e1Data = eLocalData;
      this.e2Data = eData;

      if (eLocalData == null) {
        throw new RSKSWException(RSKSWException.RSKSW_ERR_BIO_E1_IS_NULL);
      }

      // A 32-byte e1 marks the IV-prefixed layout: 32 + 32 bytes rejoin into 16 IV bytes and 48
      // ciphertext bytes. Any other length means the whole join is ciphertext, and ivData is not
      // filled.
      if (eLocalData.length == 32) {
        decData = new byte[48];
      } else {
        decData = new byte[eLocalData.length + eData.length];
      }

      fillBuffers(eLocalData, eData, ivData, decData);
      pSymKey = decrypt(certHash, ivData, decData);

      if (pSymKey == null) {
        throw new RSKSWException(RSKSWException.RSKSW_ERR_BIO_GET_RAND_FAIL);
      }
    } else {
      pSymKey = RSKSWUtils.getSecRandom(32);
      decData = encrypt(certHash, ivData, pSymKey);

      // When cipher is set, its IV goes in front of the ciphertext, so 16 + 48 = 64 bytes fill the
      // two 32-byte halves. Without it, e2 takes the last 32 bytes and e1 the rest.
      if (super.cipher != null) {
        splitInto(decData, super.cipher.getIV(), this.e1Data, this.e2Data);
      } else {
        this.e1Data = new byte[decData.length - 32];
        this.e2Data = new byte[32];
        splitInto(decData, null, this.e1Data, this.e2Data);
      }
    }

    byte[] deviceId = RSKSWKeystore.generateDeviceId(super.context);
    byte[] pwd = new byte[bioPinPwd.length + pSymKey.length + deviceId.length];

    // All three parts are copied into pwd before removeBytes is called on their sources, so this
    // order must stay.
    System.arraycopy(bioPinPwd, 0, pwd, 0, bioPinPwd.length);
    System.arraycopy(pSymKey, 0, pwd, bioPinPwd.length, pSymKey.length);
    System.arraycopy(
        deviceId, 0, pwd, bioPinPwd.length + pSymKey.length, deviceId.length);

    RSKSWUtils.removeBytes(bioPinPwd);
    RSKSWUtils.removeBytes(pSymKey);
    RSKSWUtils.removeBytes(deviceId);

    return pwd;
  }

  /**
   * Makes and wraps a new 32-byte key for the certificate. If wrapping throws RSKSWException it
   * returns false, with randomKey and keyId already replaced.
   */
  public boolean create(byte[] certBinary) {
    try {
      randomKey = new KSRand().getRand(32);
      keyId = cert2KeyId(certBinary);

      byte[] deviceId = generateDeviceId(super.context);
      this.encryptedKey = encrypt(keyId, deviceId, randomKey);

      decrypt(keyId, super.cipher != null ? super.cipher.getIV() : null, this.encryptedKey);

      // IV-prefixed layout: the IV (16 bytes) and the first 48 bytes of encryptedKey make the
      // 64-byte ivAndKey, whose halves become e1 and e2.
      if (super.cipher != null) {
        System.arraycopy(super.cipher.getIV(), 0, this.ivAndKey, 0, 16);
        System.arraycopy(this.encryptedKey, 0, this.ivAndKey, 16, 48);
        System.arraycopy(this.ivAndKey, 0, this.e1Data, 0, 32);
        System.arraycopy(this.ivAndKey, 32, this.e2Data, 0, 32);
      } else {
        this.ivAndKey = new byte[this.encryptedKey.length];
        this.e1Data = new byte[this.encryptedKey.length - 32];
        this.e2Data = new byte[32];

        System.arraycopy(this.encryptedKey, 0, this.ivAndKey, 0, this.ivAndKey.length);
        System.arraycopy(this.ivAndKey, 0, this.e1Data, 0, this.ivAndKey.length - 32);
        System.arraycopy(
            this.ivAndKey, this.ivAndKey.length - 32, this.e2Data, 0, 32);
      }
    } catch (RSKSWException e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  // Prepends v1 (if any) to data and splits the result across dst1 and dst2.
  private void splitInto(byte[] data, byte[] v1, byte[] dst1, byte[] dst2) {
    if (v1 != null) {
      byte[] src = new byte[data.length + v1.length];
      System.arraycopy(v1, 0, src, 0, v1.length);
      System.arraycopy(data, 0, src, v1.length, data.length);
      System.arraycopy(src, 0, dst1, 0, dst1.length);
      System.arraycopy(src, dst1.length, dst2, 0, dst2.length);
    } else {
      System.arraycopy(data, 0, dst1, 0, dst1.length);
      System.arraycopy(data, dst1.length, dst2, 0, dst2.length);
    }
  }

  /**
   * With a 32-byte e1, the joined e1|e2 is split into IV.length bytes of IV and then
   * outData.length bytes of data. Otherwise all of it goes to outData, which must be at least that
   * long.
   */
  private void fillBuffers(byte[] e1, byte[] e2, byte[] IV, byte[] outData) {
    int totalLen = e1.length + e2.length;
    byte[] source = new byte[totalLen];

    if (e1.length == 32) {
      System.arraycopy(e1, 0, source, 0, e1.length);
      System.arraycopy(e2, 0, source, e1.length, e2.length);
      System.arraycopy(source, 0, IV, 0, IV.length);
      System.arraycopy(source, IV.length, outData, 0, outData.length);
    } else {
      System.arraycopy(e1, 0, source, 0, e1.length);
      System.arraycopy(e2, 0, source, e1.length, e2.length);
      System.arraycopy(source, 0, outData, 0, source.length);
    }
  }

  /**
   * Returns the subject-DN hash used as the key id, or null when the certificate cannot be parsed;
   * the error is only logged.
   */
  public static String cert2KeyId(byte[] certBinary) {
    String certSubDn = null;

    try {
      RSKSWCertificate rswCert = new RSKSWCertificate(certBinary, null);
      certSubDn = rswCert.getSubjectDnHash();
    } catch (RSKSWException e) {
      RSKSWLog.printStackTrace(e);
    }

    return certSubDn;
  }

  /**
   * Builds prikeyPwd followed by the upper-case hex of randomKey and of the device id, so a
   * 32-byte key adds 64 characters. Returns "" until create has set randomKey.
   */
  public String makeCertPwd(String prikeyPwd) {
    if (randomKey == null) {
      return "";
    } else {
      StringBuilder builder =
          new StringBuilder()
              .insert(
                  0,
                  prikeyPwd + KSHex.encodeUpper(this.randomKey)
                      + KSHex.encodeUpper(
                      RSKSWKeystore.generateDeviceId(super.context)));

      return builder.toString();
    }
  }

  /**
   * Same as the overload above, but with a caller-given key, e.g. one returned by getSecureRandom.
   */
  public String makeCertPwd(String prikeyPwd, byte[] randomKey) {
    if (randomKey == null) {
      return "";
    } else {
      StringBuilder builder =
          new StringBuilder()
              .insert(
                  0,
                  prikeyPwd + KSHex.encodeUpper(randomKey)
                      + KSHex.encodeUpper(
                      RSKSWKeystore.generateDeviceId(super.context)));

      return builder.toString();
    }
  }

  /**
   * Builds the 48-byte ciphertext from file bytes 16-31 followed by the first 32 bytes of
   * deviceId, with file bytes 0-15 as the IV; also sets keyId. Returns null on IOException, while
   * a file shorter than 32 bytes or a deviceId shorter than 32 bytes makes arraycopy throw.
   */
  public byte[] getSecureRandom(byte[] certBinary, String path, byte[] deviceId) {
    byte[] encRandom = new byte[48];
    byte[] iv = new byte[16];

    try {
      byte[] data = RSKSWUtils.readFile(path);

      System.arraycopy(data, 0, iv, 0, 16);
      System.arraycopy(data, 16, encRandom, 0, 16);
      System.arraycopy(deviceId, 0, encRandom, 16, 32);

      this.keyId = cert2KeyId(certBinary);

      return decrypt(this.keyId, iv, encRandom);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  public byte[] getE() {
    return ivAndKey;
  }

  /**
   * The file must hold the IV (16 bytes) and then 48 bytes of ciphertext, 64 bytes at least; also
   * sets keyId. Returns null on IOException.
   */
  public byte[] getSecureRandom(byte[] certBinary, String path) {
    byte[] ivAndEncRandom = new byte[48];
    byte[] iv = new byte[16];

    try {
      byte[] data = RSKSWUtils.readFile(path);

      System.arraycopy(data, 0, iv, 0, 16);
      System.arraycopy(data, 16, ivAndEncRandom, 0, 48);

      this.keyId = cert2KeyId(certBinary);

      return decrypt(this.keyId, iv, ivAndEncRandom);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  public byte[] getE2() {
    return e2Data;
  }

  public byte[] getE1() {
    return e1Data;
  }
}
