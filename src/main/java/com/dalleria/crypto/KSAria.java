package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

/**
 * KSAria
 * 
 * <pre>
 * ARIA Encrypt/Decrypt 클래스.
 * </pre>
 */
public final class KSAria {
	/**
	 * ARIA Block Size
	 */
	public final static short	ARIA_BLOCK_SIZE	= 16;

	/**
	 * <pre>
	 * decryptCBC
	 * @param encData
	 * @param key
	 * @param paddingByte
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public byte[] decryptCBC(byte[] encData, byte[] key, byte[] paddingByte) throws RSKSWException {

		if (encData == null || key == null || paddingByte == null) {
			throw new RSKSWException(KSNet.decode(""));
		}

		if ((encData.length % ARIA_BLOCK_SIZE) != 0) {
			throw new RSKSWException(ReqInfoBean.decode(""));
		}

		return KSCrypto.symDecrypt(encData, paddingByte, key, 4, 2, 1);
	}

	/**
	 * <pre>
	 * encryptCBC
	 * @param plainData
	 * @param key
	 * @param paddingByte
	 * @return
	 * @throws RSKSWException
	 * 예외:
	 * </pre>
	 */
	public byte[] encryptCBC(byte[] plainData, byte[] key, byte[] paddingByte) throws RSKSWException {

		if (plainData == null || key == null || paddingByte == null) {
			throw new RSKSWException(KSNet.decode(""));
		}

		if ((plainData.length % ARIA_BLOCK_SIZE) != 0) {
			throw new RSKSWException(ReqInfoBean.decode(""));
		}

		return KSCrypto.symEncrypt(plainData, paddingByte, key, 4, 2, 1);
	}

}
