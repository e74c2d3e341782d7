/*
 * Opening screen: it checks for the external-storage write permission and asks for it if needed.
 * It moves on to LoginActivity after a short delay, or shows an error dialog that closes the app
 * screen when the permission is refused.
 */
package ncms.mb.nfc.admin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import kr.go.pridevel.android.ByongMu.R;

import ncms.nfc.activity.BaseActivity;
import ncms.nfc.define.Define;

/**
 * Intro activity
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);

        // With the permission, login follows directly; otherwise the request's answer arrives in
        // onRequestPermissionsResult under this request code.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            moveLoginActivity();
        } else {
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Define.REQ_CODE_CHECK_PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Define.REQ_CODE_CHECK_PERMISSION_WRITE_EXTERNAL_STORAGE) {
            // Only a single result that is granted counts; an empty result array, as from an
            // interrupted request, shows the error dialog.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "권한 설정이 변경되었습니다.", Toast.LENGTH_SHORT).show();
                moveLoginActivity();
            } else {
                showPermissionErrorDialog();
            }
        } else {
            // Other request codes go on to BaseActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Activity이동
     */
    private void moveLoginActivity() {
        // The 1500 ms delay keeps the intro on screen; finish removes it from the back stack, so
        // Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(IntroActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

    private void showPermissionErrorDialog() {
        String title = "경고";
        String description = "권한 설정이 거부 되었습니다. 권한 허용 후 사용하실 수 있습니다.";
        String confirmText = "확인";

        // Confirming the dialog closes this activity.
        showDialog(title, description,confirmText, true, new View.OnClickListener() {
            @Override public void onClick(View view) { finish(); }
        });
    }

}
