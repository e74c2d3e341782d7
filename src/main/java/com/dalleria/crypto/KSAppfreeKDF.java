package com.dalleria.crypto;

/**
 * KSAppfreeKDF (Key Derivation Function) 클래스
 * 
 * <pre>
 * Kdf2, kdf3, Kdf1 Module
 * </pre>
 */
public final class KSAppfreeKDF {

	/**
	 * <pre>
	 * afkdf2
	 * @param z
	 * @param keydata
	 * @param keylen
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static int kdf2(byte[] z, byte[] keydata, int keylen) {
		return KSNative.getInstance().afkdf2(z, keydata, keylen);

	}

	/**
	 * <pre>
	 * afkdf3
	 * @param z
	 * @param keydata
	 * @param keylen
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static int kdf3(byte[] z, byte[] keydata, int keylen) {
		return KSNative.getInstance().afkdf3(z, keydata, keylen);

	}

	/**
	 * <pre>
	 * afkdf1
	 * @param z
	 * @param keydata
	 * @param keylen
	 * @return
	 * 예외:
	 * </pre>
	 */
	public static int kdf1(byte[] z, byte[] keydata, int keylen) {
		return KSNative.getInstance().afkdf1(z, keydata, keylen);

	}
}
