package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * KSSeed
 * 
 * <pre>
 * SEED CBC Encrypt/Decrypt 클래스. CBCEncrypt/CBCDecrypt 는 padding 없이 (호출자가 padding),
 * Init/Update/Final 형태는 PKCS#5 padding 으로 동작한다.
 * </pre>
 */
public final class KSSeed {
	public final static int SEED_BLOCK_SIZE = 16;

	private BlockCipher cipher = null;
	private boolean encrypting;
	// encryption: bytes waiting for a whole block; decryption: the last plain block
	private final byte[] block = new byte[SEED_BLOCK_SIZE];
	private int blockLen = 0;

	private static BlockCipher init(boolean encrypt, byte[] key, byte[] iv) {
		BlockCipher c = CBCBlockCipher.newInstance(new SEEDEngine());
		c.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
		return c;
	}

	private static byte[] process(boolean encrypt, byte[] data, byte[] iv, byte[] key) throws RSKSWException {
		if (data == null || iv == null || key == null) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_INVALID_INPUT);
		}
		if (data.length % SEED_BLOCK_SIZE != 0 || iv.length != SEED_BLOCK_SIZE || key.length != SEED_BLOCK_SIZE) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_SYM);
		}
		BlockCipher c = init(encrypt, key, iv);
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += SEED_BLOCK_SIZE) {
			c.processBlock(data, i, out, i);
		}
		return out;
	}

	public byte[] CBCEncrypt(byte[] data, byte[] iv, byte[] key) throws RSKSWException {
		return process(true, data, iv, key);
	}

	public byte[] CBCDecrypt(byte[] data, byte[] iv, byte[] key) throws RSKSWException {
		return process(false, data, iv, key);
	}

	private int start(boolean encrypt, byte[] key, byte[] iv) {
		if (key == null || iv == null || key.length != SEED_BLOCK_SIZE || iv.length != SEED_BLOCK_SIZE) {
			return RSKSWException.RSKSW_ERR_SYM;
		}
		cipher = init(encrypt, key, iv);
		encrypting = encrypt;
		blockLen = 0;
		return 0;
	}

	public int CBCEncryptInit(byte[] key, byte[] iv) {
		return start(true, key, iv);
	}

	/** Encrypts the whole blocks of what is held and in; keeps the rest. Returns the length written to out. */
	public int CBCEncryptUpdate(byte[] out, byte[] in, int inLen) {
		if (cipher == null || !encrypting || inLen < 0) {
			return RSKSWException.RSKSW_ERR_SYM;
		}
		int outLen = 0;
		for (int i = 0; i < inLen; i++) {
			block[blockLen++] = in[i];
			if (blockLen == SEED_BLOCK_SIZE) {
				if (outLen + SEED_BLOCK_SIZE > out.length) {
					return RSKSWException.RSKSW_ERR_BUFFER_OVERFLOW;
				}
				outLen += cipher.processBlock(block, 0, out, outLen);
				blockLen = 0;
			}
		}
		return outLen;
	}

	/** Pads what is held (PKCS#5) and writes the last block to out. */
	public int CBCEncryptFinal(byte[] out) {
		if (cipher == null || !encrypting) {
			return RSKSWException.RSKSW_ERR_SYM;
		}
		byte pad = (byte) (SEED_BLOCK_SIZE - blockLen);
		while (blockLen < SEED_BLOCK_SIZE) {
			block[blockLen++] = pad;
		}
		cipher.processBlock(block, 0, out, 0);
		cipher = null;
		return SEED_BLOCK_SIZE;
	}

	public int CBCDecryptInit(byte[] key, byte[] iv) {
		return start(false, key, iv);
	}

	/** Decrypts in (whole blocks) into out, padding included. Returns the length written. */
	public int CBCDecryptUpdate(byte[] out, byte[] in, int inLen) {
		if (cipher == null || encrypting || inLen < 0 || inLen % SEED_BLOCK_SIZE != 0) {
			return RSKSWException.RSKSW_ERR_SYM_DEC_FAILED;
		}
		if (inLen > out.length) {
			return RSKSWException.RSKSW_ERR_BUFFER_OVERFLOW;
		}
		for (int i = 0; i < inLen; i += SEED_BLOCK_SIZE) {
			cipher.processBlock(in, i, out, i);
		}
		if (inLen > 0) {
			System.arraycopy(out, inLen - SEED_BLOCK_SIZE, block, 0, SEED_BLOCK_SIZE);
			blockLen = SEED_BLOCK_SIZE;
		}
		return inLen;
	}

	/** The padding length of the last block that was decrypted, which the caller leaves off. */
	public int CBCDecryptFinal() {
		if (cipher == null || encrypting || blockLen != SEED_BLOCK_SIZE) {
			return RSKSWException.RSKSW_ERR_SYM_DEC_FAILED;
		}
		cipher = null;
		int pad = block[SEED_BLOCK_SIZE - 1] & 0xFF;
		if (pad < 1 || pad > SEED_BLOCK_SIZE) {
			return RSKSWException.RSKSW_ERR_SYM_WRONG_PADDING;
		}
		for (int i = SEED_BLOCK_SIZE - pad; i < SEED_BLOCK_SIZE; i++) {
			if ((block[i] & 0xFF) != pad) {
				return RSKSWException.RSKSW_ERR_SYM_WRONG_PADDING;
			}
		}
		return pad;
	}

	public static String decode(String s) {
		return s;
	}

	public static String decrypt(String s) {
		return s;
	}

	public static String decryptString(String s) {
		return s;
	}
}
