package com.eldelor.coreshield.coremis.corelib.util;

import com.eldelor.coreshield.coremis.core.crypt.CryptManager;
import com.eldelor.coreshield.coremis.core.util.ProjectProperty;

/**
 * 프로젝트 속성 파일(클래스 경로 리소스)에서 값을 읽는다.
 */
public class CProjectProperties {

	// 32-byte key placeholder, as ProjectProperty's
	private final byte[] KEY = new byte[32];
	private final byte[] IV = new byte[16];

	private Class<?> m_oClass;

	public CProjectProperties(Class<?> oClass) {
		m_oClass = oClass;
	}

	/**
	 * @param sFileName m_oClass 기준 리소스 경로
	 * @return 복호화된 값, 읽지 못하면 ""
	 */
	public String getValue(String sFileName) {
		return ProjectProperty.getValue(m_oClass, sFileName);
	}

	/**
	 * @return sValue encrypted as getValue reads it back from a properties file, null on failure
	 */
	public String encryptPropertiesString(String sValue) {
		return new CryptManager("CryptAES256").encrypt(sValue, KEY, IV);
	}
}
