/*
 * Base activity that gives subclasses toolbar setup, one loading bar and one alert dialog at a
 * time, a press-back-twice exit, and runtime permission helpers. showProgressBar and showDialog
 * each dismiss the previous instance before creating a new one, so each field refers to the latest
 * dialog. Exiting takes two calls to showExitConfirmToast within 2000 ms: the first call records
 * the time, and the second clears user data and finishes.
 */
package ncms.nfc.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ncms.nfc.nfc.R;
import ncms.nfc.ui.CommonAlert;
import ncms.nfc.ui.CommonProgressBar;
import ncms.nfc.util.Util;

public class BaseActivity extends Activity {
    //progress bar
    private CommonProgressBar mProgressDialog = null;

    // back key event
    private long mBackPressedTime = 0;

    private CommonAlert mCommonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 툴바 정보 설정 함수
     *
     * @param title: 제목 문자열
     * @param isShowBackButton: 뒤로 가기 버튼 출력 여부
     */
    protected void initToolbar(String title, boolean isShowBackButton) {
        // Each view is looked up by id and null-checked, so a subclass layout that lacks the title
        // or back button is skipped without error.
        TextView title_view = (TextView) findViewById(R.id.top_title_txt);
        if(title_view != null) {
            title_view.setText(title);
        }
        ImageView img_back_btn = (ImageView) findViewById(R.id.top_back_btn);
        if(img_back_btn != null) {
            if(isShowBackButton == true) {
                img_back_btn.setVisibility(View.VISIBLE);
            } else {
                img_back_btn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 뒤로 가기 버튼 클릭 이벤트 처리 함수
     *
     * @param v: 뒤로가기 버튼 view
     */
    public void onGoBack(View v) {
        // Sends the toolbar back button's click through the same path as the hardware back key, so
        // subclass overrides of onBackPressed apply to both.
        onBackPressed();
    }

    /**
     * 로딩바 출력
     */
    protected void showProgressBar() {
        // Dismisses any bar still showing before a new one replaces the field, which would
        // otherwise leave the old dialog on screen with no reference to it.
        dismissProgressBar();

        mProgressDialog = new CommonProgressBar(this);
        mProgressDialog.show();

    }

    /**
     * 로딩바 제거
     */
    protected void dismissProgressBar() {
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //버튼이 한개인 버전입니다.
    protected void showDialog(String title, String msg, String btnText, boolean isLeft, View.OnClickListener listener) {
        // Closes and drops any earlier alert so only the newest one is held in mCommonAlertDialog.
        dismissDialog();

        mCommonAlertDialog = new CommonAlert(this);
        mCommonAlertDialog.setTitle(title);
        mCommonAlertDialog.setMessage(msg);
        // The single button is set as the positive button when isLeft is true and as the negative
        // button otherwise. The listener receives clicks either way.
        if(isLeft==true)
        {
            mCommonAlertDialog.setPositiveButton(btnText, listener);
        }
        else
        {
            mCommonAlertDialog.setNegativeButton(btnText,listener);
        }
        mCommonAlertDialog.show();
    }

    /**
     * alert dialog 제거
     */
    protected void dismissDialog() {
        if(mCommonAlertDialog != null) {
            mCommonAlertDialog.dismiss();
            mCommonAlertDialog = null;
        }
    }

    /**
     * 종료 확인 토스트
     */
    protected void showExitConfirmToast() {
        long backToastLimitTime = 2000;

        long currentTime = System.currentTimeMillis();
        long gapTime = currentTime - mBackPressedTime;

        // Example: a press at 10000 ms arms the exit; a press at 11500 has a gap of 1500 ≤ 2000
        // and exits, while one at 12500 has a gap of 2500 and re-arms. The 0 <= test rejects a
        // negative gap if the clock moved backward.
        if(0 <= gapTime && backToastLimitTime >= gapTime) {
            // clear user data
            Util.removeUserData();

            // finish activity
            finish();
        } else {
            mBackPressedTime = currentTime;
            Toast.makeText(getApplicationContext(), "\'뒤로\'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 권한 보유 여부 확인 함수
     *
     * @param permission: 권한
     *
     * @return: 사용자 권한 설정 여부
     */
    public boolean hasPermission(String permission) {
        int permissionGranted = PackageManager.PERMISSION_GRANTED;

        // Before Android M, permissions are granted at install, so the default of
        // PERMISSION_GRANTED is returned unchecked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            permissionGranted = checkSelfPermission(permission);
        }

        return (permissionGranted == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 권한 요청 함수
     *
     * @param permission: 권한
     * @param reqCode: 요청 코드
     */
    public void requestPermissions(String permission, int reqCode) {
        // Below Android M nothing is requested. From M on, the system prompts for the single
        // permission, and the answer arrives in onRequestPermissionsResult with reqCode.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[] { permission }, reqCode);
            } else {
                requestPermissions(new String[] { permission }, reqCode);
            }
        }
    }

}
