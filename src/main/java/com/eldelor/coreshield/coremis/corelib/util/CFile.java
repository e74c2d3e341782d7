/*
 * File helpers on paths: an existence check, a whole-file read into a string, and deletion.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CFile {

	/**
	 * 파일 존재 여부
	 */
	public boolean checkExist(String sPath) {
		return new File(sPath).exists();
	}

	/**
	 * 파일 내용을 문자열로 반환, 읽지 못하면 null
	 */
	public String getFileData(String sPath) {
		// Stays null when the file cannot be opened or read, for example a missing path.
		String sData = null;
		InputStream is = null;
		try {
			is = new FileInputStream(sPath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Stops at end of stream (-1); the collected bytes are decoded with the platform
			// default charset.
			while ((len = is.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			sData = bos.toString();
		} catch (IOException e) {
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return sData;
	}

	/**
	 * 파일 삭제
	 */
	public boolean deleteFile(String sPath) {
		return new File(sPath).delete();
	}
}
