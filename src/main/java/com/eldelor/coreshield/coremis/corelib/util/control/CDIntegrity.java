package com.eldelor.coreshield.coremis.corelib.util.control;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.eldelor.coreshield.coremis.corelib.util.CApp;
import com.eldelor.coreshield.coremis.corelib.util.CFile;
import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.CString;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

public class CDIntegrity {
	
	private Context m_oContext;
	private final String EMULATOR_ID = "000000000000000";
	
	public CDIntegrity(Context context)
	{
		m_oContext = context;
	}	

	/**
	 * Root 여부 확인
	 * @param ECode 검사할 경로 목록 문자열 
	 * @return boolean true : 탐지, false 미탐지
	 */
	public boolean checkRooting(String ECode)
	{
		
		CFile ofile = new CFile();
		CString oCString = new CString();
		
		ArrayList<String> array_list = oCString.convertArrayListFromString(ECode);
		
		for(String DCode : array_list)
		{
			if(ofile.checkExist(DCode))
			{
				return true;
			}
		}
		
		return false;		
	}
	
	/**
	 * Emulator 여부 확인
	 * @return boolean true : 탐지, false 미탐지
	 */
	public boolean checkEmulator()
	{
		TelephonyManager tf = (TelephonyManager)m_oContext.getSystemService(Context.TELEPHONY_SERVICE);								
		String deviceid = tf.getDeviceId();
		if(deviceid == null) return false;
		
    	if(EMULATOR_ID.equals(deviceid))
    		return true;
    	
		return false;
	}
	
	/**
	 * 단말 검증
	 * @param ECode 검사할 모델명 목록 문자열 
	 * @return boolean true : 탐지, false 미탐지
	 */
	public boolean checkBlackDevice(String ECode)
	{
		CString oCString = new CString();
		ArrayList<String> array_list = oCString.convertArrayListFromString(ECode);
		for(String DCode : array_list)
		{
			if(Build.MODEL.equals(DCode))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 어플리케이션 검증
	 * @param ECode 검사할 패키지명 목록 문자열 
	 * @return String 결과 문자열
	 */
	public String checkBlackApp(String ECode)
	{
		CString oCString = new CString();
		ArrayList<String> array_list = oCString.convertArrayListFromString(ECode);
		StringBuilder bs = new StringBuilder();
		CApp oCApp = new CApp(m_oContext);
		for(String DCode : array_list)
		{
			if(oCApp.isInstalledApplication(DCode))
			{
				bs.append(oCApp.getApplicationName(DCode));
				bs.append(" ");
			}			
		}
		
		return bs.toString();
	}

	/**
	 * 설치된 APK 의 해시
	 * @return String APK 파일의 SHA-256 (소문자 16진수), 읽지 못하면 null
	 */
	public String getApkHash()
	{
		String sApkPath = new CApp(m_oContext).getInstallApkPath(m_oContext.getPackageName());
		try
		{
			MessageDigest oDigest = MessageDigest.getInstance("SHA-256");
			InputStream oIn = new FileInputStream(sApkPath);
			try
			{
				byte[] baBuffer = new byte[8192];
				int nLen;
				while((nLen = oIn.read(baBuffer)) > 0)
				{
					oDigest.update(baBuffer, 0, nLen);
				}
			}
			finally
			{
				oIn.close();
			}

			StringBuilder sbHex = new StringBuilder();
			for(byte b : oDigest.digest())
			{
				sbHex.append(String.format("%02x", b));
			}
			return sbHex.toString();
		}
		catch(Exception e)
		{
			CLog.e("getApkHash : " + e);
			return null;
		}
	}
}
