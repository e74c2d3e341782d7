/*
 * Test screen for a certificate library. On creation it shows the library and native versions,
 * binds six buttons to listener objects that each get this activity, and starts background
 * initialisation behind a progress dialog; InitResultHandler is also built from this activity.
 * Each resume asks for a runtime permission on Android 6.0 and later, and the request's outcome is
 * handled in onRequestPermissionsResult. The private helpers save a PIN/biometric certificate
 * built from hex strings, run a PIN/biometric test and encrypt or decrypt a file under external
 * storage.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSPkcs1;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCmp;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWFileManager;
import com.dalleria.ksw.RSKSWLog;
import com.dalleria.ksw.RSKSWUtils;

import java.util.ArrayList;
import java.util.List;

public final class MainActivity2 extends Activity {
    public static final String LOG_TAG = "";
    Button decryptButton;
    ProgressDialog progressDialog;
    Button permissionButton;
    private final int flags = 0;
    /**
     * Read once, when the activity is constructed. The file methods append a suffix straight onto
     * it, so any separator must come from the suffix.
     */
    String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    TextView versionText;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the one used by onResume and checkPermissions; other codes go to the
        // superclass.
        if (requestCode == 0) {
            // Permission denied: launch the configured intent instead
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(RSKSWException.decodeString(""));
                intent.addCategory(KSPkcs1.decodeString(""));
                intent.setClassName(RSKSWException.decodeString(""), KSPkcs1.decodeString(""));
                intent.putExtra(RSKSWException.decodeString(""), KSPkcs1.decodeString(""));
                startActivityForResult(intent, 195543262);
                return;
            }
            // The permission was granted, so a short toast is shown.
            Toast.makeText(this, RSKSWException.decodeString(""), Toast.LENGTH_SHORT).show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permission checks exist only from API 23. Older devices, or ones that already
        // hold the permission, go straight to enabling library logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(RSKSWException.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{KSPkcs1.decodeString("")}, 0);
        } else {
            RSKSWLog.setFLAG(true);
        }
    }

    /**
     * Returns true only when both permissions are already granted. If either is missing, it
     * requests every missing one at once with code 0 and returns false.
     */
    private boolean checkPermissions() {
        List<String> requestMissingPermission = new ArrayList<>();
        List<String> requestRationalPermission = new ArrayList<>();
        if (!checkTargetPermission(requestRationalPermission, RSKSWException.decodeString(""))) {
            requestMissingPermission.add(KSPkcs1.decodeString(""));
        }
        if (!checkTargetPermission(requestRationalPermission, RSKSWException.decodeString(""))) {
            requestMissingPermission.add(KSPkcs1.decodeString(""));
        }
        // Only the list filled by checkTargetPermission drives the request. It holds every
        // permission that is not granted, whatever the rationale check returned.
        if (requestRationalPermission.size() > 0) {
            requestPermissions(requestRationalPermission.toArray(new String[requestRationalPermission.size()]), 0);
            return false;
        }
        return true;
    }

    /**
     * Adds perm to the list whenever it is not granted. Returns false only when it is not granted
     * and no rationale should be shown, and true otherwise.
     */
    private boolean checkTargetPermission(List requestRationalPermission, String perm) {
        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
            requestRationalPermission.add(perm);
            if (!shouldShowRequestPermissionRationale(perm)) {
                return false;
            }
        }
        return true;
    }

    Handler handler = new InitResultHandler(this);

    private void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIcon(R.drawable.icon);
        this.progressDialog.setTitle(RSKSWException.decodeString(""));
        this.progressDialog.setMessage(KSPkcs1.decodeString(""));
        // With cancelable off, back presses and outside taps cannot close the dialog. It is kept
        // in a field so it can still be reached after this method returns.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    Button haButton;

    Button pinBioButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        this.versionText = (TextView) findViewById(R.id.tv_version);
        // Joins the static library version and the version from a new RSKSWUtils instance with a
        // separator.
        this.versionText.setText(RSKSWUtils.getVersion() + KSPkcs1.decodeString("") + new RSKSWUtils().getSOVersion());
        this.pinBioButton = (Button) findViewById(R.id.bt_pinbio);
        this.haButton = (Button) findViewById(R.id.bt_ha);
        this.decryptButton = (Button) findViewById(R.id.bt_decrypt);
        this.permissionButton = (Button) findViewById(R.id.bt_permission);
        this.logButton = (Button) findViewById(R.id.bt_log);
        this.exitButton = (Button) findViewById(R.id.bt_exit);
        this.pinBioButton.setOnClickListener(new StartCertListClickListener(this));
        this.haButton.setOnClickListener(new StartCertSessionClickListener(this));
        this.decryptButton.setOnClickListener(new StartClosableClickListener(this));
        this.permissionButton.setOnClickListener(new StartCertMenuClickListener(this));
        this.logButton.setOnClickListener(new StartDetailClickListener(this));
        this.exitButton.setOnClickListener(new ExitClickListener(this));
        // The dialog goes up before the worker thread starts, so it is visible for the whole
        // initialisation, which runs off the UI thread.
        showProgressDialog();
        new Thread(new InitRunnable(this)).start();
    }

    Button exitButton;

    Button logButton;

    private void runPinBioTest() {
        RSKSWCmp cmp = new RSKSWCmp(getApplicationContext(), "", 0, 0);
        // The password mode is set before testPinbio is called on the same instance.
        cmp.setCertPwdModeBioPin(null);
        cmp.testPinbio(KSPkcs1.decodeString(""));
    }

    private void saveCertificate() {
        String certHex = RSKSWException.decodeString("");
        String keyHex = KSPkcs1.decodeString("");
        String extraHex = RSKSWException.decodeString("");
        RSKSWCertManager certManager = RSKSWCertManager.getInstance(getApplicationContext());
        // Both modes are set on the manager before savePinBioCert is called, so the save uses
        // them.
        certManager.setCertLoadingMode(5);
        certManager.setCertSavingMode(4);
        try {
            // Each hex string is turned into its bytes and then decoded to raw bytes. They are
            // passed in certificate, key, extra order.
            certManager.savePinBioCert(KSHex.decode(certHex.getBytes()), KSHex.decode(keyHex.getBytes()), KSHex.decode(extraHex.getBytes()));
        } catch (Exception e) {
            // A failed decode or save is only logged. The caller gets no sign that it failed.
            RSKSWLog.printStackTrace(e);
        }
    }

    public void testFileDec() {
        try {
            RSKSWFileManager fileManager = RSKSWFileManager.getInstance(this);
            int result = fileManager.decrypt(this.storageDir + KSPkcs1.decodeString(""), this.storageDir + RSKSWException.decodeString(""));
            // A negative return is an error code and is logged. A zero or positive result just
            // ends the method.
            if (result < 0) {
                Log.e("", KSPkcs1.decodeString("") + result);
                return;
            }
        } catch (RSKSWException e) {
            // Library exceptions carry their own errorCode, which is logged before the stack
            // trace.
            Log.e("", RSKSWException.decodeString("") + e.errorCode);
            e.printStackTrace();
        }
    }

    public void testFileEnc() {
        try {
            RSKSWFileManager fileManager = RSKSWFileManager.getInstance(this);
            // Same flow as testFileDec, but it encrypts: the first path is the source and the
            // second is the output.
            int result = fileManager.encrypt(this.storageDir + KSPkcs1.decodeString(""), this.storageDir + RSKSWException.decodeString(""));
            if (result < 0) {
                Log.e("", KSPkcs1.decodeString("") + result);
                return;
            }
        } catch (RSKSWException e) {
            Log.e("", RSKSWException.decodeString("") + e.errorCode);
            e.printStackTrace();
        }
    }
}
