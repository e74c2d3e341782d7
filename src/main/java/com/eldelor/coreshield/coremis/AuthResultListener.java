/*
 * Handles the server's reply to an authentication request and turns it into either a result shown
 * through MisAuth or a policy-break report. A nonzero network error, or an empty, unparsable or
 * code-less payload, maps to a fixed result code, and a server code other than "IA01T00" is shown
 * as it is. On "IA01T00", four device checks run in a fixed order: root patterns, emulator, listed
 * apps and listed device models, each only when its policy flag is "y". The first check that fails
 * sends valid_seq and that policy's name to reqPolicyBreak and stops; if none fails, the success
 * code is shown.
 */
package com.eldelor.coreshield.coremis;

import com.eldelor.coreshield.coremis.core.network.INetworkListener;
import com.eldelor.coreshield.coremis.core.util.DUtil;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 인증 리절트 리스너
 */
class AuthResultListener implements INetworkListener {
    /**
     * Shared MisAuth instance that provides result display, JSON-to-list helpers, the Context for
     * device checks and the policy-break request.
     */
    final MisAuth misAuth;

    AuthResultListener(MisAuth misAuth) {
        this.misAuth = misAuth;
    }

    @Override
    public void onRespResult(int errorCode, String payload) {
        CLog.d("mAuthListener :: onRespResult " + errorCode);
        // Transport errors collapse to two codes: not-connected, send and receive failures give
        // "ID01F03", while disconnected and any other nonzero code give "ID01F01".
        if (errorCode != 0) {

            if (errorCode == MisErrors.E_NOT_CONNECTED) {
                misAuth.showAuthResult("ID01F03", MisResultMsg.getResultMsg("ID01F03"));

            } else if (errorCode == MisErrors.E_DISCONNECTED) {
                misAuth.showAuthResult("ID01F01", MisResultMsg.getResultMsg("ID01F01"));

            } else if(errorCode == MisErrors.E_SEND_TO_SERVER){
                misAuth.showAuthResult("ID01F03", MisResultMsg.getResultMsg("ID01F03"));

            } else if(errorCode == MisErrors.E_RECV_FROM_SERVER){
                misAuth.showAuthResult("ID01F03", MisResultMsg.getResultMsg("ID01F03"));

            }else {
                misAuth.showAuthResult("ID01F01", MisResultMsg.getResultMsg("ID01F01"));
            }
            return;
        }

        // An empty body, JSON that fails to parse and a missing or empty resultCode all give
        // "ID01F02".
        if (payload == null || payload.length() <= 0) {
            misAuth.showAuthResult("ID01F02", MisResultMsg.getResultMsg("ID01F02"));
            return;
        }

        JSONObject rootJSON = DUtil.toJSONObject(payload);

        if (rootJSON == null) {
            misAuth.showAuthResult("ID01F02", MisResultMsg.getResultMsg("ID01F02"));
            return;
        }

        String result_code = (String) DUtil.getValueFromJSON(rootJSON,
                "resultCode");
        if (result_code == null || result_code.length() <= 0) {
            misAuth.showAuthResult("ID01F02", MisResultMsg.getResultMsg("ID01F02"));
            return;
        }

        // Any server code other than "IA01T00" is shown with its message, and all device checks
        // are skipped.
        if (!result_code.equals("IA01T00")) {
            misAuth.showAuthResult(result_code,	MisResultMsg.getResultMsg(result_code));
            return;
        }

        String policy_valid_device = (String) DUtil.getValueFromJSON(
                rootJSON, "policy_valid_device");

        // A check runs only when its flag is exactly "y". If the pattern list is absent, the root
        // check is skipped rather than treated as failed.
        if (policy_valid_device.equals("y")) {
            JSONArray pattern_array = misAuth.toJSONArray(rootJSON,
                    "pattern_root", "pattern");

            if (pattern_array != null) {

                ArrayList<String> pattern_list = misAuth.toArrayListString(pattern_array);
                boolean is_rooted = DUtil.isRootedModel(pattern_list);
                CLog.e("is_rooted:" + is_rooted);

                if (is_rooted) {
                    // valid_seq is read as an Integer only on a failing path, so a passing reply
                    // does not need to carry it.
                    int valid_seq = (Integer) DUtil.getValueFromJSON(rootJSON,
                            "valid_seq");
                    misAuth.reqPolicyBreak(valid_seq, "policy_valid_device");
                    return;
                }
            }
        }

        String policy_virtual_device = (String) DUtil.getValueFromJSON(
                rootJSON, "policy_virtual_device");

        if (policy_virtual_device.equals("y")) {
            // Emulator detection needs no server data, only the app Context.
            boolean is_emulator = DUtil.chkAVD(misAuth.mContext);
            if (is_emulator) {
                int valid_seq = (Integer) DUtil.getValueFromJSON(rootJSON,
                        "valid_seq");
                misAuth.reqPolicyBreak(valid_seq, "policy_virtual_device");
                return;
            }
        }

        String policy_blacklist_app = (String) DUtil.getValueFromJSON(
                rootJSON, "policy_blacklist_app");

        if (policy_blacklist_app.equals("y")) {
            // Server-supplied app ids are compared against what is present on the device through
            // the Context.
            JSONArray bl_app_array = misAuth.toJSONArray(rootJSON,
                    "blacklist_app", "app_id");

            if (bl_app_array != null) {

                ArrayList<String> bl_app_list = misAuth.toArrayListString(bl_app_array);
                boolean is_unauth = DUtil.chkNoxiousApp(misAuth.mContext,
                        bl_app_list);

                if (is_unauth) {
                    int valid_seq = (Integer) DUtil.getValueFromJSON(rootJSON,
                            "valid_seq");
                    misAuth.reqPolicyBreak(valid_seq, "policy_blacklist_app");
                    return;
                }
            }
        }

        String policy_blacklist_device = (String) DUtil.getValueFromJSON(
                rootJSON, "policy_blacklist_device");

        if (policy_blacklist_device.equals("y")) {
            JSONArray bl_device_array = misAuth.toJSONArray(rootJSON,
                    "blacklist_device", "device_model");
            if (bl_device_array != null) {
                ArrayList<String> bl_device_list = misAuth.toArrayListString(bl_device_array);

                // Server-supplied model names decide whether this device's model is listed.
                if (DUtil.isUnSupportModel(bl_device_list)) {
                    int valid_seq = (Integer) DUtil.getValueFromJSON(rootJSON,
                            "valid_seq");
                    misAuth.reqPolicyBreak(valid_seq, "policy_blacklist_device");
                    return;
                }
            }
        }

        // Reaching here means result_code is "IA01T00" and every enabled check passed.
        misAuth.showAuthResult(result_code, MisResultMsg.getResultMsg(result_code));
    }

}
