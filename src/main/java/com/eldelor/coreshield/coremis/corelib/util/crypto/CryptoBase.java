package com.eldelor.coreshield.coremis.corelib.util.crypto;

public abstract class CryptoBase {
	private byte[] mKey;
	private byte[] mIv;

	/**
	 * 생성자
	 * @param abyKey key to use
	 * @param abyIv iv to use
	 */
	public CryptoBase(byte[] abyKey, byte[] abyIv)
	{
		setKey(abyKey);
		setIv(abyIv);
	}
	/**
	 * 암호화 
	 * @param aszParm 암호화 할 스트링
	 * @return String 인코딩 문자열
	 */
	public abstract String encryption(String aszParm);
	
	/**
	 * 암호화 
	 * @param aszParm 암호화 할 스트링
	 * @return byte[] 인코딩 문자열 바이트 배열
	 */
	public abstract byte[] encrypt(String aszParm);
	/**
	 * 복호화
	 * @param aszParm 복호화 할 문자열
	 * @return String 복호화 문자열
	 */
	public abstract String decryptString(String aszParm);
	
	/**
	 * 복호화
	 * @param aszParm 복호화 할 문자열
	 * @return byte[] 복호화 문자열 바이트 배열 
	 */
	public abstract byte[] decryptByteArray(String aszParm);
	
	/**
	 * 기본 인코딩 문자열 반환
	 * @return String
	 */
	public String getDefaultEnCode()
	{
		return System.getProperty("file.encoding");
	}

	public byte[] getKey() 
	{							
		return mKey;	
	}

	public void setKey(byte[] abyKey) 
	{
		this.mKey = abyKey;
	}
	
	public byte[] getIv() 
	{							
		return mIv;	
	}

	public void setIv(byte[] abyIv) 
	{
		this.mIv = abyIv;
	}
}
