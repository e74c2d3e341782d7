/*
 * Wires four buttons of the selected certificate's screen to their listeners; callDialogResult
 * takes the password dialog's answer and, when the library accepts it, goes on to signing.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;

/** The selected certificate's screen: sign (its password in a dialog, then the signing screen), password check, self verify. */
public final class ConfirmActivity extends Activity {
    AlertDialog dialog;
    EditText dataField;
    RSKSWCertificate selectedCert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm);
        // Read once at creation; a selection made later is not seen by this screen.
        selectedCert = CertSelectionHolder.getSelectedCert();
        dataField = (EditText) findViewById(R.id.et_data);
        findViewById(R.id.bt_submit).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.bt_password).setOnClickListener(new InputDialogListener(this));
        findViewById(R.id.bt_check).setOnClickListener(new StartPasswordInputClickListener(this));
        findViewById(R.id.bt_self_verify).setOnClickListener(new StartSelfVerifyClickListener(this));
    }

    /**
     * Returns the data field's text as typed, possibly empty.
     */
    final String readInput() {
        return dataField.getText().toString();
    }

    final void showMessage(String title, String message) {
        dialog = new AlertDialogHelper(this, title, message).getBuilder()
                .setPositiveButton(R.string.ok, new ConfirmDialogDismissListener(this)).create();
        dialog.show();
    }

    // the password dialog's answer: null when it was cancelled
    final void callDialogResult(String password) throws RSKSWException {
        if (password == null) {
            return;
        }
        // The password is turned into bytes with the platform's default charset before the library
        // checks it against the certificate.
        if (RSKSWCertManager.getInstance(getApplicationContext()).checkPassword(selectedCert, password.getBytes())) {
            // Goes on to signing by calling the signing listener directly with a null view.
            new StartSigningClickListener(this).onClick(null);
        } else {
            // A refused password only shows a dialog; nothing is retried.
            showMessage(getString(R.string.sign), getString(R.string.wrong_password));
        }
    }
}
