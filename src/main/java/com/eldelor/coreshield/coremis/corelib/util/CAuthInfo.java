/*
 * Gathers device identifiers once, in the constructor: init reads the device ID, line number and
 * SIM serial from TelephonyManager, stores the text "null" for some missing ones, classifies the
 * connection as mobile, Wi-Fi or Ethernet, then reads the Wi-Fi MAC address. On a device classed
 * as Wi-Fi the MAC address replaces the device ID. Construction can block for about five seconds
 * and may switch Wi-Fi on and back.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class CAuthInfo {

	public static final int DEVICE_MOBILE = 1;
	public static final int DEVICE_WIFI = 2;
	public static final int DEVICE_ETHERNET = 3;

	private final String EMULATOR_ID = "000000000000000";
	/**
	 * Text stored in place of values that could not be read; the checks below compare against this
	 * text, not against null.
	 */
	private final String NULL = "null";

	private Context m_oContext;
	private String m_sDeviceID;
	private String m_sPhoneNum;
	private String m_sUsimNumber;
	private String m_sMacAddress;

	private int m_nDeviceType;

	private ConnectivityManager m_oCManager;
	private TelephonyManager m_oTManager;
	private WifiManager m_oWifiManager;

	public CAuthInfo(Context context) {
		m_oContext = context;
		m_oCManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		m_oTManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		m_oWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		init();
	}

	public String getDeviceID() {
		return m_sDeviceID;
	}

	public String getPhoneNum() {
		return m_sPhoneNum;
	}

	public String getUsimNumber() {
		return m_sUsimNumber;
	}

	public String getMacAddress() {
		return m_sMacAddress;
	}

	public int getDeviceType() {
		return m_nDeviceType;
	}

	public boolean isEmulator() {
		return EMULATOR_ID.equals(m_sDeviceID);
	}

	private void init() {
		// 디바이스 ID
		m_sDeviceID = m_oTManager.getDeviceId();
		// 휴대폰번호
		m_sPhoneNum = m_oTManager.getLine1Number();
		// 유심일련번호
		m_sUsimNumber = m_oTManager.getSimSerialNumber();

		// UDID, 전화번호, 유심번호의 값이 모두 제대로 구해지지
		// 못했을 경우 기본값을 Null로 처리한다.
		if (m_sDeviceID == null) {
			// Without a device ID all three become "null"; otherwise a missing phone number is
			// replaced only when the SIM serial is missing too, so a null number with a present
			// serial stays a Java null.
			m_sDeviceID = NULL;
			m_sPhoneNum = NULL;
			m_sUsimNumber = NULL;
		} else if (m_sPhoneNum == null && m_sUsimNumber == null) {
			m_sPhoneNum = NULL;
			m_sUsimNumber = NULL;
		} else if (m_sUsimNumber == null) {
			m_sUsimNumber = NULL;
		}

		// Mobile stays only when mobile network info exists, both phone number and serial were
		// read, and no Ethernet network info exists.
		m_nDeviceType = DEVICE_MOBILE;

		// WIFI와 Ethernet 구분은 MobileNetworkInfo를 기준으로 한다.
		// MobileNetworkInfo가 null이면 WIFI
		// MobileNetworkInfo가 있다면 전화번호나 유심번호가 null이면 WIFI
		// 그렇지 않고 Ethernet NetworkInfo가 있으면 Ethernet으로 처리한다.
		if (m_oCManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
			// A device without mobile network info becomes DEVICE_WIFI even if it has Ethernet,
			// because this check comes first.
			m_nDeviceType = DEVICE_WIFI;
		} else if (NULL.equals(m_sPhoneNum) || NULL.equals(m_sUsimNumber)) {
			m_nDeviceType = DEVICE_WIFI;
		} else if (m_oCManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) != null) {
			m_nDeviceType = DEVICE_ETHERNET;
		}

		m_sMacAddress = queryMacAddress();

		if (m_nDeviceType == DEVICE_WIFI) {
			// For Wi-Fi devices the ID becomes the MAC address, which is "null" if it could not be
			// read within the retry limit.
			m_sDeviceID = m_sMacAddress;
		}
	}

	/**
	 * Wifi의 Mac Address를 구한다.
	 */
	private String queryMacAddress() {
		// The original Wi-Fi state is saved so it can be restored after the lookup.
		boolean bAlive = m_oWifiManager.isWifiEnabled();
		String sMac;
		int nTry = 0;

		if (!bAlive) {
			// Wifi 열기!
			m_oWifiManager.setWifiEnabled(true);
		}

		// Polls until a MAC other than null or "null" appears, sleeping 100 ms before each read
		// and giving up after 50 attempts, about five seconds; an interrupt only cuts one wait
		// short.
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			WifiInfo winfo = m_oWifiManager.getConnectionInfo();

			if (winfo == null) {
				sMac = NULL;
			} else {
				sMac = winfo.getMacAddress();
			}

			if (sMac != null && NULL.equals(sMac) == false) {
				break;
			}

			// 5초(100ms x 50) 안에 구하지 못하면 NULL로 처리한다.
			if (++nTry >= 50) {
				sMac = NULL;
				break;
			}
		}

		// 원래 상태로 복구!
		m_oWifiManager.setWifiEnabled(bAlive);

		return sMac;
	}
}
