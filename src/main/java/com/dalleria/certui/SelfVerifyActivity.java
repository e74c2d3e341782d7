package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dalleria.ksw.RSKSWCertificate;

/** Signs the text (first field) with the selected certificate's key, its password in the second field, and verifies it. */
public final class SelfVerifyActivity extends Activity {
    EditText originalField;
    EditText passwordField;
    RSKSWCertificate selectedCert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_verify);
        selectedCert = CertSelectionHolder.getSelectedCert();
        originalField = (EditText) findViewById(R.id.et_original);
        passwordField = (EditText) findViewById(R.id.et_sv_password);
        findViewById(R.id.bt_verify).setOnClickListener(new SelfVerifyClickListener(this));
    }
}
