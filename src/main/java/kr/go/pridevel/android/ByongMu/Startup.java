/*
 * Runs the launch sequence: a privacy-consent gate, then first-run version bookkeeping, then a
 * runtime-permission check. The sequence continues with an app integrity check through MasAuth and
 * an app authentication through MisAuth, and finally hands off to CommonLibHandler.processAppInit.
 * Each step starts the next from a callback: the consent button, onRequestPermissionsResult, the
 * MAS listener, mHandler and the MIS listener. Any failing step shows a toast or dialog and
 * finishes the activity. On API levels below M, and when no dangerous permission is missing,
 * processAppInit is called directly and both auth steps are skipped.
 */
package kr.go.pridevel.android.ByongMu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelor.coreshield.coremas.ICoreMasListener;
import com.eldelor.coreshield.coremas.MasAuth;
import com.eldelor.coreshield.coremis.ICoreMisListener;
import com.eldelor.coreshield.coremis.MisAuth;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.util.XUtil;

import java.util.ArrayList;
import java.util.List;

import m.client.android.library.core.common.CommonLibHandler;
import m.client.android.library.core.utils.CommonLibUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Startup extends Activity {

    /**
     * Request code for the runtime-permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQCODE_PERMISSION = 10000;
    /**
     * onActivityResult only reacts to results returned for this code.
     */
    public  static final int REQUEST_CODE       = 777;

    /**
     * Permissions checked below API 33 (TIRAMISU); only those that are dangerous and not yet
     * granted are requested.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Replacement list used from API 33 on: the two storage permissions are swapped for
     * READ_MEDIA_IMAGES plus POST_NOTIFICATIONS.
     */
    private String[] tiramisuPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };

    private String CLASS_TAG = "Startup";

    private CommonLibHandler commLibHandle = CommonLibHandler.getInstance();

    /**
     * Message codes for mHandler; WHAT_NONE has no case there and would be ignored.
     */
    private final int WHAT_NONE         = 0;
    private final int WHAT_POLICY       = 1;
    private final int WHAT_TOKEN_VERIFY = 2;
    private final int WHAT_FAIL_APP     = 3;

    /**
     * Records the last MAS outcome; the handler switches on msg.what, not on this field.
     */
    private       int WHAT = WHAT_NONE;

    /**
     * Name of the private preferences file that holds the "isAgree" consent flag.
     */
    private final String PREFERENCE = "kr.go.pridevel.android.ByongMu";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Started here so that UnCatchTaskService is running when the task is removed and can do
        // its cleanup.
        startService(new Intent(this, UnCatchTaskService.class));

        // 개인정보처리동의 판단
        final SharedPreferences pref = getSharedPreferences(PREFERENCE, Activity.MODE_PRIVATE);
        // Missing key defaults to false, so a fresh install always sees the consent dialog.
        Boolean isAgree = pref.getBoolean("isAgree", false);

        if( isAgree ) {
            // 개인정보처리동의가 TRUE인 경우
            startIntro();

        } else {
            // 개인정보처리동의가 아닌경우 개인정보처리 동의 화면표시
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_privacy);

            // Stretches the dialog to fill the screen; the attributes are applied before show().
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);

            dialog.show();

            TextView btnPrivacyUrl = (TextView) dialog.findViewById(R.id.btnPrivacyUrl);
            btnPrivacyUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.agency.example/contents.do?mc=usr0000283"));
                    startActivity(browser);
                }
            });

            final CheckBox chkBoxPrivacyAgree = (CheckBox) dialog.findViewById(R.id.chkBoxPrivacyAgree);

            Button btnAgree = (Button) dialog.findViewById(R.id.btnAgree);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the box unchecked only a toast appears and the dialog stays open; when
                    // checked, commit() writes the flag synchronously before the dialog closes and
                    // startIntro runs.
                    if(chkBoxPrivacyAgree.isChecked()) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("isAgree", true);
                        editor.commit();

                        dialog.dismiss();

                        startIntro();
                    } else {
                        Toast.makeText(Startup.this, "개인정보 처리방침에 동의하셔야 다음으로 진행하실 수 있습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    /**
     * Performs first-run setup, then starts the permission and auth chain, and initializes the
     * security library's config.
     */
    private void startIntro() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
        }

        // The version code is only stored below, when FIRST_VERSION_CODE has never been set.
        int versionCode = pinfo.versionCode;

        String launcher = CommonLibUtil.getConfigInfomation("FIRST_VERSION_CODE", this);

        // First run only: with an empty FIRST_VERSION_CODE, the current version code is reset to
        // "0", the stored version to "000000" and the first-executing flag to "Y". An installed
        // versionCode of 5 is then saved as "5", so later launches skip this block.
        if(TextUtils.isEmpty(launcher)) {
            Log.i("version ", "version reset]");
            CommonLibUtil.setConfigInfomation("CF_CURRENT_VERSIONCODE", "0", this);
            CommonLibUtil.setVariableToStorage("CF_CURRENT_VERSION", "000000", this);
            CommonLibUtil.setConfigInfomation("CF_IS_FIRST_EXECUTING", "Y", this);
            CommonLibUtil.setConfigInfomation("FIRST_VERSION_CODE", String.valueOf(versionCode), this);
        }

        // Starts the asynchronous permission/auth chain; the two security-library calls below run
        // immediately after, not after the chain completes.
        reqPolicy();

        XUtil.initializeXecureCoreConfig(getApplicationContext(), false);

        XecureSmart.getInstance();
    }

    /**
     * From API 23 (M) on, a missing dangerous permission triggers the prompt, whose result drives
     * the auth steps. Otherwise processAppInit runs at once.
     */
    private void reqPolicy() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(needPermissionRequest(this)) {
                requestPermissions();
            } else {
                commLibHandle.processAppInit(this);
            }
        } else {
            commLibHandle.processAppInit(this);
        }
    }

    /**
     * Returns true as soon as one listed dangerous permission is denied, and false when all are
     * granted or the API level is below M. A permission name the system doesn't know is logged and
     * skipped.
     */
    public boolean needPermissionRequest(Context context) {

        String[] _permissionArray = permissions;

        PackageManager packageManager = context.getPackageManager();

        // 티라미수 이상버전에서 사용할 퍼미션정보
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
             _permissionArray = tiramisuPermissions;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : _permissionArray) {
                PermissionInfo info;
                try {
                    info = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                    // Matches only when protectionLevel is exactly PROTECTION_DANGEROUS; a level
                    // carrying extra flag bits is not counted.
                    if (info.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                            return true;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Applies the same filter as needPermissionRequest to collect every denied dangerous
     * permission, then asks for all of them in one prompt.
     */
    private void requestPermissions() {
        PackageManager packageManager = getPackageManager();

        List<String> requestList = new ArrayList<String>();

        String[] permissionArray = permissions;
        // 안드로이드 버전이 티라미수 이상인 경우 권한 항목 변경
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArray = tiramisuPermissions;
        }

        for (String permission : permissionArray) {
            try {
                PermissionInfo info = packageManager.getPermissionInfo(permission,
                        PackageManager.GET_META_DATA);
                if (info.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                    if (checkSelfPermission(info.name) == PackageManager.PERMISSION_DENIED) {
                        requestList.add(info.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        String[] requestArray = new String[requestList.size()];
        requestList.toArray(requestArray);
        // This is the framework's two-argument Activity.requestPermissions, not a recursive call;
        // the answer arrives in onRequestPermissionsResult with REQCODE_PERMISSION.
        requestPermissions(requestArray, REQCODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionArray, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionArray, grantResults);

        if (requestCode == REQCODE_PERMISSION) {
            boolean result = true;
            // Any denial fails the check, except READ_PHONE_STATE on API 30 (R) or later. For
            // example, denying only READ_PHONE_STATE gives result true on API 30 but false on API
            // 29.
            for( int i = 0; i < permissionArray.length; i++ ) {
                if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // Android R 이상의 버전에서 전화번호 확인 권한 거부시 통과
                    if(!permissionArray[i].equals("android.permission.READ_PHONE_STATE")      ||
                            (permissionArray[i].equals("android.permission.READ_PHONE_STATE") &&
                                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {

                        result = false;
                    }
                }
            }

            Log.e(CLASS_TAG, "Result : " + result);
            // The non-cancelable dialog either finishes the activity or opens this app's details
            // settings page. If that screen can't be resolved, the general application list is
            // opened instead.
            if(!result) {
                new AlertDialog.Builder(this)
                        .setTitle("알림")
                        .setMessage("앱 권한 거부로 인해 앱 사용이 제한됩니다.\n앱 권한 허용을 하기 위해\n설정페이지로 이동합니다.")
                        .setPositiveButton("종료", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("권한 설정", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                try {
                                    Intent appInfoIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(appInfoIntent);
                                } catch(ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                // All required permissions were granted, so the integrity check is started.
                reqAppMASAuth();
            }
        }
    }

    /**
     * Starts the MAS check against the configured server; the outcome comes back through
     * mCoreMasListener.
     */
    public void reqAppMASAuth() {
        MasAuth masAuth = new MasAuth();

        String FwUrl = "http://app.agency.example:8088/nmas/";
        masAuth.start(this, mCoreMasListener, FwUrl);
    }

    private ICoreMasListener mCoreMasListener = new ICoreMasListener() {

        @Override
        public void onCoreMasResult(JSONObject json) {
            String resultCode = "";
            String resultMsg  = "";
            try {
                // If either key is missing, the JSONException is logged and the codes keep the
                // values read so far. An absent resultCode stays "" and falls into the final else
                // branch, which finishes the activity.
                resultCode = json.getString("resultCode");
                resultMsg = json.getString("resultMsg");

                Log.d("KSO", "result_code : " + resultCode);
                Log.d("KSO", "result_msg : " + resultMsg);
            } catch(JSONException e) {
                e.printStackTrace();
            }

            // This code only shows a toast; no further step is started and the activity stays on
            // screen.
            if(resultCode.equals("AMM0100")) {
                Toast.makeText(Startup.this, "앱 무결성 체크 점검 중입니다.", Toast.LENGTH_SHORT).show();
            } else  if(resultCode.equals("AMM0300")) {
                // Both accepted codes post WHAT_TOKEN_VERIFY with the text "[code]message" to
                // mHandler, which goes on to reqAppAuth.
                WHAT = WHAT_TOKEN_VERIFY;
                Message msg = Message.obtain();
                msg.what    = WHAT;
                msg.obj     = "[" + resultCode + "]" + resultMsg;
                mHandler.sendMessage(msg);
            } else  if(resultCode.equals("ammpass")) {
                WHAT      = WHAT_TOKEN_VERIFY;
                Message msg = Message.obtain();
                msg.what    = WHAT;
                msg.obj     = "[" + resultCode + "]" + resultMsg;
                mHandler.sendMessage(msg);
            } else {
                // Any other code, including an empty one, stops the app after a toast.
                WHAT = WHAT_FAIL_APP;
                Toast.makeText(Startup.this, "앱 무결성 체크 점검으로 중지합니다.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Starts the MIS app authentication; the outcome comes back through mCoreMisListener.
     */
    public void reqAppAuth() {
        MisAuth misAuth = new MisAuth();

        String FwUrl = "http://app.agency.example:8088/nmas/";
        misAuth.start(this, mCoreMisListener, FwUrl);
    }

    private ICoreMisListener mCoreMisListener = new ICoreMisListener() {

        @Override
        public void onCoreMisResult(String resp_code, String resp_msg) {

            // Only "IA01T00" leads on to processAppInit; every other code is logged, shown as a
            // toast and ends the activity.
            if (resp_code.equals("IA01T00")) {
                Log.d("KSO", "app ok");
                commLibHandle.processAppInit(Startup.this);
            } else {
                Log.d("KSO", "resp_code : " + resp_code);
                Log.d("KSO", "resp_msg : " + resp_msg);
                Toast.makeText(Startup.this, "앱 인증 실패로 중지합니다.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity.
     * Each of the three handled codes calls reqAppAuth, and msg.obj is not read.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch(msg.what) {
                case WHAT_POLICY:
                    reqAppAuth();
                    break;
                case WHAT_TOKEN_VERIFY:
                    reqAppAuth();
                    break;
                case WHAT_FAIL_APP:
                    reqAppAuth();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mVaccine", "resultCode :" + resultCode);
        // Codes 1200, 1210 and 1240 end the activity with the rooting/integrity toast, and 1000,
        // 1010 and 1100 rerun startIntro. Any other result code, or another request code, does
        // nothing.
        if(requestCode == REQUEST_CODE) {
            if(resultCode == 1200           ||
                    resultCode == 1210   ||
                    resultCode == 1240) {

                Toast.makeText(this, "백신 검사 결과 루팅된 기기 또는 DB무결성 오류입니다.", Toast.LENGTH_SHORT).show();
                finish();
            } else if(resultCode == 1000                     ||
                    resultCode == 1010    ||
                    resultCode == 1100) {
                startIntro();
            }
        }
    }



}
