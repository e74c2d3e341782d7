/*
 * Receives the server's reply to a policy-break report and shows the server's resultCode and its
 * message through MisAuth. A network error, an empty body or unparsable JSON ends the call with
 * nothing shown.
 */
package com.eldelor.coreshield.coremis;

import com.eldelor.coreshield.coremis.core.network.INetworkListener;
import com.eldelor.coreshield.coremis.core.util.DUtil;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import org.json.JSONObject;

/**
 * 정책 위반 결과 수신 리스너
 */
class PolicyBreakResultListener implements INetworkListener {

    final MisAuth misAuth;

    PolicyBreakResultListener(MisAuth misAuth) {
        this.misAuth = misAuth;
    }

    @Override
    public void onRespResult(int errorCode, String payload) {
        CLog.e("mPolicyBreakListener=result_msg:" + MisResultMsg.getResultMsg("ID01F02"));

        if (errorCode != 0)
            return;

        if (payload == null || payload.length() <= 0)
            return;

        JSONObject rootJSON = DUtil.toJSONObject(payload);
        if (rootJSON == null)
            return;

        // Unlike the auth listener, whatever resultCode the server returns is shown directly, with
        // no pass-through or success distinction.
        String result_code = (String) DUtil.getValueFromJSON(rootJSON, "resultCode");
        String result_msg = MisResultMsg.getResultMsg(result_code);
        CLog.e("error : " + errorCode);
        CLog.e("payload : " + payload);
        CLog.e("result_code: " + result_code + " = result_msg : " + result_msg);
        misAuth.showAuthResult(result_code, result_msg);

    }
}
