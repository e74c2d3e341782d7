/*
 * Runs AES in CBC mode with PKCS5 padding, using the key and IV held by CryptoBase, and builds a
 * fresh Cipher on every call. encryption and encrypt share the same steps but return Base64 text
 * and raw bytes. Both decrypt methods expect Base64 input, so bytes from encrypt must be
 * Base64-encoded before they are decrypted. Every failure is swallowed and returns null.
 */
package com.eldelor.coreshield.coremis.corelib.util.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCrypto extends CryptoBase
{

	public AesCrypto(byte[] abyKey, byte[] abyIv)
	{
		super(abyKey, abyIv);
	}

	/**
	 * 암호화
	 * @param aszJson 암호화 할 문자열
	 * @return String 인코딩 문자열
	 */
	@Override
	public String encryption( String aszJson ) 
	{
		String ret = null;
		try
		{
			final String strTransform = "AES/CBC/PKCS5Padding";
			Cipher cipher = null;
			cipher = Cipher.getInstance(strTransform);
			// The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws and the
			// method returns null.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(super.getKey(), "AES"), new IvParameterSpec(super.getIv()));
			// getBytes uses the platform default charset, so a round trip only restores the text
			// when both sides use the same default.
			byte[] pRetVal = cipher.doFinal(aszJson.getBytes());
			// Base64.DEFAULT wraps lines and adds a trailing newline; Base64.decode in the decrypt
			// methods accepts this.
			ret = Base64.encodeToString(pRetVal, Base64.DEFAULT);				
		}
		catch(Exception e)
		{
		
		}
		return ret;
	}

	/**
	 * 암호화
	 * @param aszJson 암호화 할 문자열
	 * @return byte[] 인코딩 문자열 바이트 배열
	 */
	@Override
	public byte[] encrypt(String aszJson)
	{
		byte[] ret = null;
		try
		{
			Cipher cipher = null;
			final String strTransform = "AES/CBC/PKCS5Padding";

			cipher = Cipher.getInstance(strTransform);		
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(super.getKey(), "AES"), new IvParameterSpec(super.getIv()));
			ret = cipher.doFinal(aszJson.getBytes());	
		}
		catch(Exception e)
		{
			
		}
		return ret;
	}

	/**
	 * 복호화
	 * @param aszJson 복호화 할 Base64 문자열
	 * @return String 복호화 문자열
	 */
	@Override
	public String decryptString(String aszJson)
	{
		String ret = null;
		try
		{
			final String strTransform = "AES/CBC/PKCS5Padding";
			Cipher cipher = null;
			cipher = Cipher.getInstance(strTransform);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(super.getKey(), "AES"), new IvParameterSpec(super.getIv()));
			byte[] bValue = Base64.decode(aszJson, Base64.DEFAULT);
			// Wrong key, wrong IV or bad padding throws here, and the method then returns null.
			ret = new String(cipher.doFinal(bValue));	
		}
		catch(Exception e)
		{
		
		}
    	return ret;
	}

	/**
	 * 복호화
	 * @param aszJson 복호화 할 Base64 문자열
	 * @return byte[] 복호화 문자열 바이트 배열
	 */
	@Override
	public byte[] decryptByteArray(String aszJson)
	{
		byte[] ret = null;
		
		try
		{
			Cipher cipher = null;
			final String strTransform =  "AES/CBC/PKCS5Padding";
			cipher = Cipher.getInstance(strTransform);					
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(super.getKey(), "AES"), new IvParameterSpec(super.getIv()));
			byte[] bValue = Base64.decode(aszJson, Base64.DEFAULT);		
			ret = cipher.doFinal(bValue);	
		}
		catch(Exception e)
		{
		
		}
		return ret;
	}

	
}
