/*
 * Sets up the password-change screen: takes the certificate from CertSelectionHolder, binds the
 * three fields and wires the change and close buttons to their listeners.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.dalleria.ksw.RSKSWCertificate;

/** Changes the selected certificate's password (old, new, confirmation). */
public final class ClosableActivity extends Activity {
    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmField;
    RSKSWCertificate certHandle;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.closable);
        certHandle = CertSelectionHolder.getSelectedCert();
        oldPasswordField = (EditText) findViewById(R.id.et_old);
        newPasswordField = (EditText) findViewById(R.id.et_new);
        confirmField = (EditText) findViewById(R.id.et_confirm);
        findViewById(R.id.bt_change).setOnClickListener(new ChangePasswordClickListener(this));
        findViewById(R.id.bt_close).setOnClickListener(new FinishClickListener(this));
    }

    final void showMessage(String title, String message) {
        // Kept in a field after create() and before show(); DismissDialogListener3 is handed this
        // activity, and a second call replaces the reference.
        dialog = new AlertDialogHelper(this, title, message).getBuilder()
                .setPositiveButton(R.string.ok, new DismissDialogListener3(this)).create();
        dialog.show();
    }
}
