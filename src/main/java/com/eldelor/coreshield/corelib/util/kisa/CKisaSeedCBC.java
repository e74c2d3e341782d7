package com.eldelor.coreshield.corelib.util.kisa;

import android.util.Base64;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * KISA SEED in CBC mode with PKCS#7 padding; the cipher text is Base64.
 */
public class CKisaSeedCBC
{
	/** SEED takes a 128-bit key: like KISA's SEED_CBC, the first 16 bytes of the key are used. */
	private final int SEED_KEY_SIZE = 16;

	private ParametersWithIV m_oParams;

	public CKisaSeedCBC(byte[] a_baKey, byte[] a_baIv)
	{
		m_oParams = new ParametersWithIV(new KeyParameter(Arrays.copyOf(a_baKey, SEED_KEY_SIZE)), a_baIv);
	}

	/**
	 * @return Base64 of the cipher text of the UTF-8 bytes, null on failure
	 */
	public String encryption(String a_sPlain)
	{
		try
		{
			byte[] baResult = process(true, a_sPlain.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(baResult, Base64.NO_WRAP);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * @return the plain text, null when a_sCipher is not a cipher text of this key and IV
	 */
	public String decryption(String a_sCipher)
	{
		try
		{
			byte[] baResult = process(false, Base64.decode(a_sCipher, Base64.NO_WRAP));
			return new String(baResult, StandardCharsets.UTF_8);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	private byte[] process(boolean a_bEncrypt, byte[] a_baInput) throws Exception
	{
		BufferedBlockCipher oCipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()));
		oCipher.init(a_bEncrypt, m_oParams);
		byte[] baOutput = new byte[oCipher.getOutputSize(a_baInput.length)];
		int nLength = oCipher.processBytes(a_baInput, 0, a_baInput.length, baOutput, 0);
		nLength += oCipher.doFinal(baOutput, nLength);
		return Arrays.copyOf(baOutput, nLength);
	}
}
