package com.eldelor.coreshield.corelib.util.crypto.eldelor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * File encryption with a key made from a check sum (the app's hash): AES-256-CBC, the random IV
 * written before the cipher text.
 */
public class CKSignFileCrypto
{
	/** fileEncryption's source is the path of a file. */
	public static final int TYPE_FILE = 0;
	/** fileEncryption's source is the text itself. */
	public static final int TYPE_STRING = 1;

	private final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private final int IV_SIZE = 16;

	public CKSignFileCrypto(Context a_oContext)
	{
	}

	/**
	 * Encrypts a file, or a text, into a_sDestFile.
	 * @param a_nType TYPE_FILE: a_sSource is a file's path; TYPE_STRING: a_sSource is the text
	 * @return true when a_sDestFile is written
	 */
	public boolean fileEncryption(int a_nType, String a_sCheckSum, String a_sSource, String a_sDestFile)
	{
		try
		{
			byte[] baPlain = (a_nType == TYPE_FILE) ? readFile(a_sSource) : a_sSource.getBytes(StandardCharsets.UTF_8);

			byte[] baIv = new byte[IV_SIZE];
			new SecureRandom().nextBytes(baIv);
			byte[] baCipher = cipher(Cipher.ENCRYPT_MODE, a_sCheckSum, baIv).doFinal(baPlain);

			byte[] baFile = Arrays.copyOf(baIv, IV_SIZE + baCipher.length);
			System.arraycopy(baCipher, 0, baFile, IV_SIZE, baCipher.length);
			try (OutputStream oOut = new FileOutputStream(a_sDestFile))
			{
				oOut.write(baFile);
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @return the plain bytes of a file that fileEncryption wrote with the same check sum, null on
	 *         failure
	 */
	public byte[] fileDecryption(String a_sCheckSum, String a_sSrcFile)
	{
		try
		{
			byte[] baFile = readFile(a_sSrcFile);
			return cipher(Cipher.DECRYPT_MODE, a_sCheckSum, Arrays.copyOf(baFile, IV_SIZE)).doFinal(baFile, IV_SIZE, baFile.length - IV_SIZE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] readFile(String a_sPath) throws IOException
	{
		ByteArrayOutputStream oData = new ByteArrayOutputStream();
		try (InputStream oIn = new FileInputStream(a_sPath))
		{
			byte[] baBuf = new byte[4096];
			int nRead;
			while ((nRead = oIn.read(baBuf)) != -1)
			{
				oData.write(baBuf, 0, nRead);
			}
		}
		return oData.toByteArray();
	}

	private Cipher cipher(int a_nMode, String a_sCheckSum, byte[] a_baIv) throws Exception
	{
		byte[] baKey = MessageDigest.getInstance("SHA-256").digest(a_sCheckSum.getBytes(StandardCharsets.UTF_8));
		Cipher oCipher = Cipher.getInstance(TRANSFORMATION);
		oCipher.init(a_nMode, new SecretKeySpec(baKey, "AES"), new IvParameterSpec(a_baIv));
		return oCipher;
	}
}
