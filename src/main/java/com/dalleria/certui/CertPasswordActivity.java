/*
 * Screen that collects a certificate password and a three-part number, then hands the work to
 * ConfirmClickListener; results come back through shared fields and a handler. onCreate binds the
 * views, gives each number part its own watcher, and opens a relay protocol object for the
 * certificate chosen earlier through CertSelectionHolder. VerifyCertRunnable writes resultTitle
 * and resultDetail and then posts a code. ResultHandler reads those fields and calls
 * showResultDialog, which keeps the new dialog in alertDialog so ResultDialogDismissListener can
 * close it.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalleria.crypto.KSNet;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWICRProtocol;

public final class CertPasswordActivity extends Activity {
    /**
     * Written by VerifyCertRunnable and read by ResultHandler, so each write must come before the
     * message that announces it.
     */
    String resultTitle;
    String resultDetail;
    byte[] keyBytes;
    byte[] rawData;
    RSKSWCertificate selectedCert;
    RSKSWICRProtocol certProtocol;
    EditText passwordField;
    EditText partOneField;
    EditText partTwoField;
    EditText partThreeField;
    EditText extraFieldB;
    EditText extraFieldA;
    Button confirmButton;
    TextView titleView;
    TextView statusView;
    AlertDialog alertDialog;
    Handler handler;

    static final String emptyTag = "";
    static final String emptyKey = "";
    static final String emptyValue = "";

    public CertPasswordActivity() {
        // Created in the constructor, before onCreate runs, so the handler exists from the start.
        // The no-argument Handler constructor binds it to the looper of the thread that builds the
        // activity.
        handler = new ResultHandler(this);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.cert_password);
        selectedCert = CertSelectionHolder.getSelectedCert();
        confirmButton = (Button) findViewById(R.id.bt_export);
        titleView = (TextView) findViewById(R.id.tv_export_title);
        statusView = (TextView) findViewById(R.id.tv_status);
        passwordField = (EditText) findViewById(R.id.et_password);
        extraFieldB = (EditText) findViewById(R.id.et_extra_b);
        extraFieldA = (EditText) findViewById(R.id.et_extra_a);
        partOneField = (EditText) findViewById(R.id.et_part1);
        partOneField.requestFocus();
        partOneField.setSelection(0);
        partOneField.addTextChangedListener(new PartOneWatcher(this));
        partTwoField = (EditText) findViewById(R.id.et_part2);
        partTwoField.addTextChangedListener(new PartTwoWatcher(this));
        partThreeField = (EditText) findViewById(R.id.et_part3);
        partThreeField.addTextChangedListener(new PartThreeWatcher(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // If the relay protocol can't be created, the confirm button is disabled so no export can
        // use the missing certProtocol. The exception's error code becomes the dialog title.
        try {
            certProtocol = new RSKSWICRProtocol(this, ServerConfig.relaySvrIP1, ServerConfig.relaySvrPort1);
        } catch (RSKSWException e) {
            confirmButton.setEnabled(false);
            showResultDialog(String.valueOf(e.errorCode), e.getMessage());
        }
    }

    final void showResultDialog(String title, String message) {
        AlertDialogHelper dialogHelper = new AlertDialogHelper(this, title, message);
        AlertDialog.Builder builder = dialogHelper.getBuilder();
        builder.setPositiveButton(KSNet.decrypt(""), new ResultDialogDismissListener(this));
        alertDialog = builder.create();
        alertDialog.show();
    }
}
