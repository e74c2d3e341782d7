/*
 * A password entry screen for the certificate held in CertSelectionHolder. onCreate binds the
 * layout, sets the prompt, and wires the confirm button to PasswordCheckListener. That listener
 * calls back into showDialog with the check result. showDialog builds the dialog through
 * AlertDialogHelper, adds a positive button handled by PasswordDialogListener, and keeps the shown
 * dialog in confirmDialog.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalleria.crypto.ReqInfoBean;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;

public final class PasswordInputActivity extends Activity
{
    Button confirmButton;
    EditText passwordInput;
    AlertDialog confirmDialog;
    TextView messageText;
    RSKSWCertificate cert;

    public PasswordInputActivity()
    {
    }

    final void showDialog(String title, String message)
    {
        android.app.AlertDialog.Builder builder = (new AlertDialogHelper(this, title, message)).getBuilder();
        builder.setPositiveButton(ReqInfoBean.decode(""), new PasswordDialogListener(this));
        // Each call replaces the earlier reference, so confirmDialog always holds the most
        // recently shown dialog.
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.dalleria.certui.R.layout.password_tv);
        cert = CertSelectionHolder.getSelectedCert();
        messageText = (TextView)findViewById(com.dalleria.certui.R.id.TextView02);
        messageText.setText(RSKSWException.decode(""));
        passwordInput = (EditText)findViewById(com.dalleria.certui.R.id.LoginEdit);
        confirmButton = (Button)findViewById(com.dalleria.certui.R.id.btn_ok);
        confirmButton.setOnClickListener(new PasswordCheckListener(this));
    }
}
