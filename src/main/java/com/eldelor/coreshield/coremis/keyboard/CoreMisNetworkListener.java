/*
 * Handles the key pattern reply requested by CoreMis.show. It hides the progress dialog, then
 * reports one of three outcomes through the CoreMis listener: a transport error (ID01F03), an
 * invalid reply (ID01F02), or the server's own resultCode and message. For AMM0420 it stores the
 * dpk value in MisComm, hands the keyIdxMap strings to IPMain and starts CoreMisActivity under the
 * stored request code. It works on CoreMis's package-private fields, so it is built with the
 * CoreMis it serves.
 */
package com.eldelor.coreshield.coremis.keyboard;

import android.content.Intent;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.IPResultMsg;
import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.core.network.INetworkListener;
import com.eldelor.coreshield.coremis.core.util.DUtil;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import org.json.JSONObject;

class CoreMisNetworkListener implements INetworkListener {
	
	final CoreMis coreMis;
	
	CoreMisNetworkListener(CoreMis coreMis) {
		this.coreMis = coreMis;
	}

	@Override
	public void onRespResult(int resultCode, String payload) {
		if(coreMis.mDialog != null && coreMis.mDialog.isShowing()) {
			coreMis.mDialog.hideDialog();
		}
		
		
		String result_code = null;
		String result_msg = IPResultMsg.getResultMsg("ID01F03");
		
		CLog.d("mNetworkListener :: onRespResult " + resultCode + " : " + payload);
		
		
		// Any nonzero code from the network layer counts as failure and is reported as ID01F03.
		if(resultCode != 0){
			if (coreMis.mListener != null){
				CLog.d("COREMIS mNetworkListener :: error " + resultCode);
				coreMis.mListener.OnCoreMisState(coreMis.mRequestCode, "ID01F03", result_msg );
			}
			return;
		}
				
		// An empty payload, unparsable JSON and a missing resultCode all end with ID01F02 and the
		// same message.
		if(payload != null && payload.length() > 0){
			JSONObject resultObject = DUtil.toJSONObject(payload);
			if(resultObject == null) {
				if (coreMis.mListener != null) {
					CLog.d("COREMIS mNetworkListener :: object ");
					coreMis.mListener.OnCoreMisState(coreMis.mRequestCode, "ID01F02", "[에러] 서버 응답이 유효하지 않습니다." );
				}
				return;
			}
			
			result_code = (String)DUtil.getValueFromJSON(resultObject, "resultCode");
			
			if (result_code != null && result_code.length() > 0) {
				result_msg = IPResultMsg.getResultMsg(result_code);
			
				if(result_code.equals("AMM0420")) {
					
					JSONObject dataObject = (JSONObject)DUtil.getValueFromJSON(resultObject, "data");
					
					result_code = (String)DUtil.getValueFromJSON(resultObject, "resultCode");
					
					// The dpk is stored before the key map is checked, so it stays set even when
					// the reply is then rejected.
					String dpkId = (String)DUtil.getValueFromJSON(dataObject, "dpk");
					MisComm.getInst().setDpk(dpkId);

					String[] key_values = coreMis 
							.convertStringArray(DUtil.getJSONArray(dataObject, "keyIdxMap"));

					// A missing or empty keyIdxMap turns a success code into ID01F02, and no
					// activity starts.
					if(key_values != null && key_values.length > 0) {
						CLog.d("COREMIS mNetworkListener :: key_values AMM0420 : " + key_values);
						IPMain.getInstance(coreMis.mContext).setKeyValue(
								key_values);

						final Intent intent = new Intent();

						intent.putExtra(CoreMis.COREMIS_INFO, coreMis.mCoreMisInfo);

						intent.setClass(coreMis.mContext, CoreMisActivity.class);
						coreMis.mActivity.startActivityForResult(intent, coreMis.mRequestCode);

					}
					else {
						if (coreMis.mListener != null){
							coreMis.mListener.OnCoreMisState(coreMis.mRequestCode, "ID01F02", "[에러] 서버 응답이 유효하지 않습니다.");
						}
						return;
					}
					
				} 
				// After a successful start the listener still gets AMM0420 and its message; other
				// server codes skip the activity and are passed on unchanged.
				if (coreMis.mListener != null){
					coreMis.mListener.OnCoreMisState(coreMis.mRequestCode, result_code, result_msg);
				}
			}
			else {
				if (coreMis.mListener != null) {
					CLog.d("COREMIS mNetworkListener :: result_code ");
					coreMis.mListener.OnCoreMisState(coreMis.mRequestCode, "ID01F02", "[에러] 서버 응답이 유효하지 않습니다.");
				}
				return;
			}
		}
		else{
			if (coreMis.mListener != null) {
				CLog.d("COREMIS mNetworkListener :: payload ");
				coreMis.mListener.OnCoreMisState(coreMis.mRequestCode, "ID01F02", "[에러] 서버 응답이 유효하지 않습니다." );
			}
			return;
			
		}
	}
}
