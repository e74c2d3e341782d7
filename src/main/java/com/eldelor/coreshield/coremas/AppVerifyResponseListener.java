/*
 * Handles the server's reply to an app-verification request. It deletes the file at
 * DUtil.SAVE_PATH, parses the reply through MasAuth, maps the resultCode to a user message and
 * reports it with MasAuth.showAuthResult. A missing, unparseable or non-success reply is handled
 * according to the bypass value held by MisComm: with "E" the user is sent to the home screen and
 * the process is killed, and with any other value the result is shown. Only resultCode AMM0300 is
 * treated as success.
 */
package com.eldelor.coreshield.coremas;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.eldelor.coreshield.coremas.core.util.DUtil;
import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.core.network.INetworkListener;

import org.json.JSONObject;

/**
 * Network callback bound to one MasAuth, whose context, JSON helpers and result display it uses.
 */
class AppVerifyResponseListener implements INetworkListener {

    final MasAuth auth;

    AppVerifyResponseListener(MasAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onRespResult(int error, String result) {

        // The file is deleted first, on every reply, including empty or unparseable ones, before
        // any branch can return.
        DUtil.deleteFile(DUtil.SAVE_PATH);

        // The bypass mode is read once per reply and selects the failure handling in all three
        // failure branches below.
        String bypassStatus = MisComm.getInst().getBypass();
        // This default message is kept when the reply is empty, is not JSON, or carries a code the
        // switch does not list.
        String result_msg = "[에러] 서버 응답이 유효하지 않습니다.";
        String result_code = "";

        if(result != null && result.length() > 0) {
            JSONObject jsonRoot = this.auth.toJSONObject(result);
            if (jsonRoot == null) {
                // With "B" or an unrecognised mode, an unparseable reply is reported as AD01F02
                // and the callback stops; only "E" closes the app.
                if (bypassStatus.equals("B")) {
                    auth.showAuthResult("AD01F02", result_msg);
                    return;
                } else if (bypassStatus.equals("E")) { // 에러 발생하면 종료
                    ((ActivityManager) auth.mContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(auth.mContext.getPackageName());
                    // A home intent with NEW_TASK can be started from a non-activity context, and
                    // it is started before the process is killed so the user lands on the
                    // launcher.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    auth.mContext.startActivity(startMain);
                    // killProcess on the own pid ends the process.
                    Process.killProcess(Process.myPid());
                } else {
                    auth.showAuthResult("AD01F02", result_msg);
                    return;
                }
            }

            // resultCode is read from the top level of the parsed reply; an unlisted code keeps
            // the invalid-response message in the switch below.
            result_code = auth.fromJSON(jsonRoot, "resultCode");

            switch (result_code) {
                case "AMM0209":
                    result_msg = "[앱 인증] 요청 정보가 유효하지 않습니다.";
                    break;
                case "AMM0300":
                    result_msg = "[앱 검증] 앱 검증에 성공하였습니다.";
                    break;
                case "AMM0309":
                    result_msg = "[앱 검증] 앱 검증에 실패하였습니다.";
                    break;
                case "AMM0337":
                    result_msg = "[앱 검증] 앱 토큰이 존재하지 않습니다.";
                    break;
                case "AMM0338":
                    result_msg = "[앱 검증] 앱 토큰 유효기간이 지났습니다. ";
                    break;
                case "AMM0339":
                    result_msg = "[앱 검증] 앱 위변조 탐지되었습니다.";
                    break;
                default:
                    break;
            }

            // Any code other than AMM0300, whether a listed failure code or an unlisted one, takes
            // the bypass-dependent failure path.
            if (!result_code.equals("AMM0300")) { // 에러 및 실패일 때
                if (bypassStatus.equals("B")) {
                    auth.showAuthResult(result_code, result_msg);
                    return;
                } else if (bypassStatus.equals("E")) { // 에러 발생하면 종료
                    ((ActivityManager) auth.mContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(auth.mContext.getPackageName());
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    auth.mContext.startActivity(startMain);
                    Process.killProcess(Process.myPid());
                    // 종료 경로에서는 기본 오류 메시지로 결과 표시
                    auth.showAuthResult(result_code, "[에러] 서버 응답이 유효하지 않습니다.");
                } else {
                    auth.showAuthResult(result_code, result_msg);
                }
            } else { // 성공일 때
                // Success is reported whatever the bypass mode.
                auth.showAuthResult(result_code, result_msg);
            }

        } else {
            // A null or empty reply gets the same handling as an unparseable one and is reported
            // as AD01F02.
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
