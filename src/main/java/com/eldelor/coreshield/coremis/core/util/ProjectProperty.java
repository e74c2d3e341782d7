/*
 * Reads one encrypted entry from a properties resource found relative to the given class, then
 * decrypts it with AES-256 through CryptManager using the fixed key and IV fields. A missing
 * resource, a missing entry or a decryption failure prints the stack trace and returns an empty
 * string.
 */
package com.eldelor.coreshield.coremis.core.util;

import com.eldelor.coreshield.coremis.core.crypt.CryptManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * 프로젝트에 대한 환경 값을 얻기 위해 사용한다.
 *
 */
public class ProjectProperty{

	// properties
	private static final String PROJECT_KEY1 = "yVpsTVp6+3OyQgy1mDrIIA11";

	// 32-byte key placeholder
	private static final byte[] KEY = new byte[32];
	private static final byte[] IV = new byte[16];

	public static String getValue(Class<?> oClass,String sFileName){

		String sResult = "";

		try (InputStream oInputStream = oClass.getResourceAsStream(sFileName)) {

			Properties oProperties = new Properties();
			oProperties.load(oInputStream);

			sResult = oProperties.getProperty(PROJECT_KEY1);

			sResult = new CryptManager("CryptAES256").decrypt(sResult, KEY, IV);

		} catch (Exception e) {
			e.printStackTrace();
			sResult = "";
		}

		return sResult;
	}
}
