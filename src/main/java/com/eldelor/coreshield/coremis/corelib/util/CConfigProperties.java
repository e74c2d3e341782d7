/*
 * Manages an encrypted config.properties in the app's private storage: copyConfig moves it in from
 * external storage, isExistConfig checks for it, and getValue reads one entry and decrypts it with
 * the CryptoBase built from the fixed type, key and IV. encryptPropertiesString uses that same
 * CryptoBase instance.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.corelib.util.crypto.FactoryCrypto;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CConfigProperties {

	private final int CRYPTO_TYPE = FactoryCrypto.TYPE_01;
	// 32-byte key placeholder
	private final byte[] KEY = new byte[32];
	private final byte[] IV = new byte[16];

	private final String FILE_NAME = "config.properties";
	private final String PROJECT_KEY1 = "yVpsTVp6+3OyQgy1mDrIIA11";

	private Context m_oContext;
	private CryptoBase m_oCryptoBase;

	public CConfigProperties(Context context) {
		m_oContext = context;
		m_oCryptoBase = FactoryCrypto.create(CRYPTO_TYPE, KEY, IV);
	}

	public String encryptPropertiesString(String sValue) {
		return m_oCryptoBase.encryption(sValue);
	}

	/**
	 * Existence is tested by opening the file; when it is absent openFileInput throws
	 * FileNotFoundException, caught as an IOException.
	 */
	public boolean isExistConfig() {
		boolean bOK = false;
		FileInputStream fis = null;

		try {
			fis = m_oContext.openFileInput(FILE_NAME);
			bOK = true;
			fis.close();
		} catch (IOException e) {
		}

		return bOK;
	}

	public boolean copyConfig() {

		boolean bOK = false;
		FileOutputStream fos = null;
		CExternalStorage oStorageExt = new CExternalStorage(m_oContext);

		if (oStorageExt.isAvailable() == false) {
			return false;
		}

		// The file name is appended directly to getSdCardPath's result, with no separator added
		// here.
		String sObbPath = oStorageExt.getSdCardPath() + FILE_NAME;

		CFile oFile = new CFile();
		if (oFile.checkExist(sObbPath) == false) {
			return false;
		}

		String sValue = oFile.getFileData(sObbPath);

		try {
			fos = m_oContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			// Writes with the platform default charset, and MODE_PRIVATE replaces any existing
			// private copy rather than appending.
			fos.write(sValue.getBytes());
			bOK = true;

			// The external copy is removed only after the private write succeeded; a failed write
			// keeps it and returns false.
			oFile.deleteFile(sObbPath);

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}

		return bOK;
	}

	public String getValue() {
		Properties oProperties;
		FileInputStream fis = null;
		String sData = null;

		try {
			fis = m_oContext.openFileInput(FILE_NAME);

			oProperties = new Properties();
			oProperties.load(fis);

			// Returns null when the file cannot be opened; every exception is swallowed, and the
			// stream is closed in finally.
			sData = oProperties.getProperty(PROJECT_KEY1);
			sData = m_oCryptoBase.decryptString(sData);

		} catch (Exception e) {
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e2) {
			}
		}

		return sData;
	}

}
