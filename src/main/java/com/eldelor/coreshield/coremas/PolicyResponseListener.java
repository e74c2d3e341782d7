/*
 * Handles the server's reply to a policy request and runs the device checks that the policy lists.
 * The reply is parsed through MasAuth, a bypass value in data.bypass replaces the one stored in
 * MisComm, and any resultCode other than AMM0410 ends in the bypass-dependent failure handling. On
 * success, the root-pattern list, the blacklisted-app list and the blacklisted-device list are
 * checked in that order. The first hit is sent through reqSelfcheck, shown and ends the callback.
 * If module use is "Y" and at least one list was present, a dex hash is computed with SAVE_PATH
 * and passed to reqDetect.
 */
package com.eldelor.coreshield.coremas;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.eldelor.coreshield.coremas.core.util.DUtil;
import com.eldelor.coreshield.coremas.core.util.MasLog;
import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.core.network.INetworkListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PolicyResponseListener implements INetworkListener {

    final MasAuth auth;

    PolicyResponseListener(MasAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onRespResult(int error, String result) {

        // The stored bypass mode governs only the empty and unparseable cases; the result-code
        // check below uses the value from this reply.
        String bypassStatus = MisComm.getInst().getBypass();
        String result_msg = "[에러] 서버 응답이 유효하지 않습니다.";
        String result_code = "";

        if (result != null && result.length() > 0) {
            JSONObject jsonRoot = this.auth.toJSONObject(result);
            if (jsonRoot == null) {
                if (bypassStatus.equals("B")) {
                    auth.showAuthResult("AD01F02", result_msg);
                    return;
                } else if (bypassStatus.equals("E")) { // 에러 발생하면 종료
                    ((ActivityManager) auth.mContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(auth.mContext.getPackageName());
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    auth.mContext.startActivity(startMain);
                    Process.killProcess(Process.myPid());
                } else {
                    auth.showAuthResult("AD01F02", result_msg);
                    return;
                }
            }

            result_code = auth.fromJSON(jsonRoot,"resultCode");
            // When present, data.bypass is saved back to MisComm, so later reads of getBypass see
            // it.
            String bypass = auth.toJSONString(jsonRoot, "data", "bypass");

            if (bypass != null) {
                MisComm.getInst().setBypass(bypass);
            }

            switch (result_code) {
                case "AMM0410":
                    result_msg = "[앱 검증] 정책 송신에 성공하였습니다";
                    break;
                case "AMM0419":
                    result_msg = "[앱 검증] 정책 송신에 실패하였습니다.";
                    break;
                default:
                    break;
            }

            // 정책 송신에 실패한 경우
            if (!result_code.equals("AMM0410")) {
                // The mode here comes from this reply's bypass. If the reply has none, bypass is
                // null, both equals calls are false, and the else branch shows the result.
                if ("B".equals(bypass)) {
                    auth.showAuthResult(result_code, result_msg);
                    return;
                } else if ("E".equals(bypass)) { // 에러 발생하면 종료
                    ((ActivityManager) auth.mContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(auth.mContext.getPackageName());
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    auth.mContext.startActivity(startMain);
                    Process.killProcess(Process.myPid());
                } else {
                    auth.showAuthResult(result_code, result_msg);
                    return;
                }
            }

            // This is set when any of the three policy lists is present; if none is, the hash step
            // is skipped and nothing further is shown.
            boolean checkArray = false;

            // rooting or jailbreak 체크
            JSONArray detectArray = auth.toJSONArray(jsonRoot, "data", "detectPattern");
            // A missing list skips its check, but an empty list still counts as present for
            // checkArray.
            if (detectArray != null) {
                checkArray = true;

                ArrayList<String> detectPatternModel = auth.toArrayListString(detectArray);
                MasLog.e("array size : " + detectPatternModel.size());
                // A rooted device is reported as AMM0329 before the app and device blacklists are
                // examined, so it wins over those findings.
                boolean is_rooted = DUtil.isRootedModel(detectPatternModel);
                MasLog.d("mSvrpolicyListener is_rooted : " + is_rooted);

                if (is_rooted) {
                    auth.reqSelfcheck(auth.mContext, "AMM0329", "");
                    String outputMsg = "[정책 검증 오류] 루팅 또는 탈옥 단말에서의 실행을 제한합니다.";
                    auth.showAuthResult("AMM0329", outputMsg);
                    return;
                }
            }

            // 블랙리스트 앱 체크
            JSONArray jsonArray = auth.toJSONArray(jsonRoot, "data", "blackApp");
            if (jsonArray != null) {
                checkArray = true;

                ArrayList<String> arrayList = auth.toArrayListString(jsonArray);
                // A non-empty result means an installed app matched; it goes through DUtil.regex
                // before being reported with AMM0349.
                String appResult = DUtil.chkBlackApp(auth.mContext, arrayList);
                if (!TextUtils.isEmpty(appResult)) {
                    auth.reqSelfcheck(auth.mContext, "AMM0349", DUtil.regex(appResult));
                    String outputMsg = "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다.";
                    auth.showAuthResult("AMM0349", outputMsg);
                    return;
                }
            }

            // 블랙리스트 디바이스 체크
            JSONArray unSupportModelArray = auth.toJSONArray(jsonRoot, "data", "blackDevice");
            if (unSupportModelArray != null) {
                checkArray = true;

                ArrayList<String> unSupportModelList = auth.toArrayListString(unSupportModelArray);
                // A non-empty result means this device model matched the blacklist; it goes
                // through DUtil.regex before being reported with AMM0359.
                String dvcResult = DUtil.unSupportModel(unSupportModelList);

                if (!TextUtils.isEmpty(dvcResult)) {
                    auth.reqSelfcheck(auth.mContext, "AMM0359", DUtil.regex(dvcResult));
                    String outputMsg = "[정책 검증 오류] 블랙리스트에 등록된 단말에서의 실행을 제한합니다.";
                    auth.showAuthResult("AMM0359", outputMsg);
                    return;
                }
            }

            // The hash is sent only when module use is "Y", a list was present, and all three
            // checks passed without a hit.
            if (auth.moduleUse.equals("Y")) {
                if (checkArray) {
                    String appHash = DUtil.getDexHash(auth.mContext, DUtil.SAVE_PATH);
                    MasLog.e("MasAuth apkHash : " + appHash);

                    // A hash string that contains "null" anywhere counts as unusable and is
                    // reported as AD01F08 instead of being sent.
                    if (!appHash.contains("null")) {
                        auth.reqDetect(auth.mContext, appHash);
                    } else {
                        auth.showAuthResult("AD01F08", "[에러] 앱 검증 정보가 유효하지 않습니다.");
                    }
                }
            }

        } else {
            // For a null or empty reply, "B" or an unrecognised stored mode shows AD01F02, while
            // "E" closes the app.
            if (bypassStatus.equals("B")) {
                auth.showAuthResult("AD01F02", result_msg);
                return;
            } else if (bypassStatus.equals("E")) { // 에러 발생하면 종료
                ((ActivityManager) auth.mContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(auth.mContext.getPackageName());
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                auth.mContext.startActivity(startMain);
                Process.killProcess(Process.myPid());
            } else {
                auth.showAuthResult("AD01F02", result_msg);
                return;
            }
        }
    }
}
