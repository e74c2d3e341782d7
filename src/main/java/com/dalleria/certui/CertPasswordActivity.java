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
import com.dalleria.ksw.RSKSWICRProtocol;

public final class CertPasswordActivity extends Activity {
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
        handler = new ResultHandler(this);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(androidx.work.R.bool.enable_system_job_service_default);
        selectedCert = CertSelectionHolder.getSelectedCert();
        confirmButton = (Button) findViewById(2130903161);
        titleView = (TextView) findViewById(2130903066);
        statusView = (TextView) findViewById(androidx.appcompat.R.attr.displayOptions);
        passwordField = (EditText) findViewById(androidx.appcompat.R.attr.actionModeFindDrawable);
        extraFieldB = (EditText) findViewById(2130903072);
        extraFieldA = (EditText) findViewById(androidx.appcompat.R.attr.actionProviderClass);
        partOneField = (EditText) findViewById(androidx.appcompat.R.attr.itemPadding);
        partOneField.requestFocus();
        partOneField.setSelection(0);
        partOneField.addTextChangedListener(new PartOneWatcher(this));
        partTwoField = (EditText) findViewById(androidx.legacy.v4.R.attr.keylines);
        partTwoField.addTextChangedListener(new PinTextWatcher(this));
        partThreeField = (EditText) findViewById(androidx.appcompat.R.attr.lastBaselineToBottomHeight);
        partThreeField.addTextChangedListener(new PartThreeWatcher(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    final void showResultDialog(String title, String message) {
        AlertDialogHelper dialogHelper = new AlertDialogHelper(this, title, message);
        AlertDialog.Builder builder = dialogHelper.getAlertDialog();
        builder.setPositiveButton(KSNet.decrypt(""), new ResultDialogDismissListener(this));
        alertDialog = builder.create();
        alertDialog.show();
    }
}
