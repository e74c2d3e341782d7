/*
 * Front end for a secure keypad screen. Callers set options, which are stored in a CoreMisInfo,
 * then call show. show either requests a key pattern over the network or, when the security mode
 * is not MODE_CRYPTO, reports success locally once the progress dialog is showing. On success both
 * paths launch CoreMisActivity with that info under the stored request code and report the result
 * code to the listener. Network replies arrive through CoreMisNetworkListener, which reads this
 * object's package-private fields directly.
 */
package com.eldelor.coreshield.coremis.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldelor.coreshield.corelib.exposure.PListener;
import com.eldelor.coreshield.coremis.IPResultMsg;
import com.eldelor.coreshield.coremis.MisSiteValue;
import com.eldelor.coreshield.coremis.core.network.INetworkListener;
import com.eldelor.coreshield.coremis.core.network.NetworkManager;
import com.eldelor.coreshield.coremis.corelib.util.CDialog;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreMis implements PListener {

	public static final int UPPERCASE = 0x02;
	public static final int LOWERCASE = 0x01;
	public static final int SPECIALCHAR = 0x03;
	public static final int NUMBER = 0x04;
	
	public static final int SCRN_TYPE_NORMAL = 0;
	public static final int SCRN_TYPE_FULL = 1;
	
	public static final String INPUT_STRING = "INPUT_STRING";
	public static final String INPUT_ID = "INPUT_ID";
	
	public static final String DPK_ID = "DPKID";
	public static final String INPUT_LENGTH = "INPUT_LENGTH";
	public static final String COREMIS_INFO = "COREMIS_INFO";
	
	public static final int MODE_CRYPTO = 1;
	public static final int MODE_PLAIN1 = 2;
	public static final int MODE_LOCALCRYPTO = 3;
	
	private INetworkListener mNetworkListener;
	/**
	 * Package-private so CoreMisNetworkListener can reach the listener, context, activity, dialog,
	 * request code and info.
	 */
	OnCoreMisStateListener mListener;
	
	Context mContext;
	
	Activity mActivity;
	
	CDialog mDialog;
	
	int mRequestCode;
	
	CoreMisInfo mCoreMisInfo;
	
	public CoreMis(Context context, Activity activity) {
		mNetworkListener = new CoreMisNetworkListener(this);
		
		mContext = context;
		mActivity = activity;
		
		mCoreMisInfo = new CoreMisInfo();

		mDialog = new CDialog(mActivity);
		mDialog.createProgressDialog("정책 수신 중", 0);

	}

	/**
	 * The setters forward to CoreMisInfo, which swaps out-of-range values for defaults; for
	 * example, setKeyBoardType(9) stores LOWERCASE.
	 */
	public void setKeyBoardType(int num) {
		mCoreMisInfo.setKeyType(num);
	}
	
	public void setNoticeViewCount(int num) {
		mCoreMisInfo.setNoticeCount(num);
	}
	
	public void setSecurityMode(int num) {
		mCoreMisInfo.setSecurityMode(num);
	}
	
	public void setInputLimit(int inputLimit) {
		mCoreMisInfo.setInputLimit(inputLimit);
	}
	
	public void setTitleMessage(String title) {
		mCoreMisInfo.setTitleMessage(title);
	}
	
	public void setScrnType(int num) {
		mCoreMisInfo.setScrnType(num);
	}

	/**
	 * Returns null for null or empty input and also when decoding fails, because any exception
	 * from CLocalCryptoData is dropped.
	 */
	public String decryptString(String inValue) {
		String value = null;
		if(inValue != null && inValue.length() > 0) {
			CLocalCryptoData lrc = new CLocalCryptoData();
			try{
				value = lrc.decryptString(inValue);
			} catch (Exception e) {}
		}
		return value;
	}
	
	public byte[] decryptByteArray(String inValue) {
		byte[] value = null;
		if(inValue != null && inValue.length() > 0) {
			CLocalCryptoData lrc = new CLocalCryptoData();
			try{
				value = lrc.decryptByteArray(inValue);
			} catch (Exception e) {}
		}
		return value;
	}

	/**
	 * Null or empty arrays give null; an element that cannot be read as a string stays null in the
	 * result.
	 */
	final String[] convertStringArray(JSONArray jArray) {
		String[]ret = null;
		
		if(jArray != null && jArray.length() > 0) {
			int len = jArray.length();
			ret = new String[len];
			for(int inx=0; inx<len; inx++) {
				try{
					ret[inx] = jArray.getString(inx);
				} catch (JSONException jsonE) {}
			}
		}

		return ret;
	}
	
	/**
	 * The request code and listener are kept for the later callback; a second show call replaces
	 * them.
	 */
	public void show(int requestCode, String inputString, OnCoreMisStateListener listener) {
		mRequestCode = requestCode;
		mListener = listener;

		mCoreMisInfo.setInputID(inputString);
		
		int securityMode = MODE_CRYPTO;
		
		if (mCoreMisInfo != null) {
			securityMode = mCoreMisInfo.getSecurityMode();
		}
		
		mDialog.showDialog();

		// Non-crypto modes skip the network: the calling thread polls every 300 ms until the
		// dialog reports it is showing, then feeds a built AMM0420 result to OnResult. An
		// interrupted sleep just starts the wait again.
		if (securityMode != MODE_CRYPTO) {		
			while (true) {
				try {
					Thread.sleep(300);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
				if (mDialog.isShowing()) {
					try {
						JSONObject saveKeyInfoObject = new JSONObject();
						saveKeyInfoObject.put("resultCode", "AMM0420");
						saveKeyInfoObject.put("resultMsg", IPResultMsg.getResultMsg("[키패턴 발급] 신규 키 패턴 발급에 성공하였습니다."));
						OnResult(saveKeyInfoObject);
					} catch (JSONException e) {
						CLog.e("CoreMis show JSONException>> " + e.toString());
						e.printStackTrace();
					}
					break;
				}
			}
			
		} else {

			MisSiteValue misSiteValue = new MisSiteValue();
			String siteCode = misSiteValue.getSiteCode();
			
			// The site code must parse as an integer, or NumberFormatException is thrown here.
			NetworkManager networkManager = new NetworkManager(mContext, Integer.parseInt(siteCode), mNetworkListener);
			networkManager.reqKeyPadPattern(mContext);
		}
	}
	
	public void hide() {
		if(mDialog != null) {
			mDialog.hideDialog();
		}
	}
	
	@Override
	public void OnResult(JSONObject jObj) {
		CLog.e("CoreMis OnResult");
		// The dialog is hidden first so that it comes down on the error path too.
		mDialog.hideDialog();
		
		String resultCode = null;
		String resultMessage = null;

		try {
			resultCode = jObj.getString("resultCode");
			resultMessage = IPResultMsg.getResultMsg(resultCode);
			
			// Only AMM0420 opens the keypad activity; the listener still gets the code and message
			// for every result.
			if(resultCode.equals("AMM0420")) {
				final Intent intent=new Intent(); 
				
				intent.putExtra(COREMIS_INFO, mCoreMisInfo);
				
				intent.setClass(mContext, CoreMisActivity.class); 
				mActivity.startActivityForResult(intent, mRequestCode); 
			}

		} catch (Exception e) {
			CLog.e("CoreMis OnResult exception : " + e.toString());
			e.printStackTrace();
			
			resultMessage = String.format("%s%s", 
							IPResultMsg.getResultMsg("ID01F05"),
							e.toString());
			resultCode = "ID01F05";
		}
		
		if (mListener != null) {
			mListener.OnCoreMisState(mRequestCode, resultCode, resultMessage);
		}
	}
}
