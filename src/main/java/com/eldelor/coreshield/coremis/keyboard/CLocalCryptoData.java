package com.eldelor.coreshield.coremis.keyboard;

import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.corelib.util.crypto.FactoryCrypto;

public class CLocalCryptoData {

	public CLocalCryptoData() {}
	
	public String encryption(int mode, byte[] key, byte[] iv, String inValue) throws Exception {
		StringBuilder sb = null;
		CryptoBase cryptoBase = null;
		String encString = null;

		if(inValue == null || inValue.length() <= 0) {
			throw new Exception("input error");
		}
		
		// create
		cryptoBase = FactoryCrypto.create(mode, key, iv);
		encString = cryptoBase.encryption(inValue);
		
		sb = new StringBuilder();
		sb.append(mode);
		sb.append(new String(key));
		sb.append(new String(iv));
		sb.append(encString);
		
		return sb.toString();
	}
	
	public String decryptString(String inValue) throws Exception {
		CryptoBase cryptoBase = null;
		String value = null;

		if(inValue == null || inValue.length() <= 0) {
			throw new Exception("input error");
		}
		
		/*
		 *  in value
		 *   index 0     = 모드 
		 *   index 1-32  = 키값
		 *   index 33-48 = iv값
		 *   index 49-   = 암호문
		 */
		
		// in value에서 모드 값 가져오기
		int mode = Integer.parseInt(inValue.substring(0, 1));
		
		// in value에서 키값 가져오기
		byte[] key = inValue.substring(1, 33).getBytes();
		
		// in value에서 iv값 가져오기
		byte[] iv = inValue.substring(33, 49).getBytes();
		
		// in value에서 암호문 가져오기
		String enc = inValue.substring(49);
		
		// create
		cryptoBase = FactoryCrypto.create(mode, key, iv);
		value = cryptoBase.decryptString(enc);
		
		return value;
	}
	
	public byte[] decryptByteArray(String inValue) throws Exception {
		CryptoBase cryptoBase = null;
		byte[] value = null;

		if(inValue == null || inValue.length() <= 0) {
			throw new Exception("input error");
		}
		
		/*
		 *  in value
		 *   index 0     = 모드 
		 *   index 1-32  = 키값
		 *   index 33-48 = iv값
		 *   index 49-   = 암호문
		 */
		
		// in value에서 모드 값 가져오기
		int mode = Integer.parseInt(inValue.substring(0, 1));
		
		// in value에서 키값 가져오기
		byte[] key = inValue.substring(1, 33).getBytes();
		
		// in value에서 iv값 가져오기
		byte[] iv = inValue.substring(33, 49).getBytes();
		
		// in value에서 암호문 가져오기
		String enc = inValue.substring(49);
		
		// create
		cryptoBase = FactoryCrypto.create(mode, key, iv);
		value = cryptoBase.decryptByteArray(enc);
		
		return value;
	}
	
}
