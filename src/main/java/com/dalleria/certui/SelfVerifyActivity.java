package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dalleria.ksw.RSKSWCertificate;

/** Verifies a signature (second field) over a text (first field) with the selected certificate. */
public final class SelfVerifyActivity extends Activity {
    EditText firstInput;
    EditText secondInput;
    RSKSWCertificate selectedCert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_verify);
        selectedCert = CertSelectionHolder.getSelectedCert();
        firstInput = (EditText) findViewById(R.id.et_original);
        secondInput = (EditText) findViewById(R.id.et_signature);
        findViewById(R.id.bt_verify).setOnClickListener(new SelfVerifyClickListener(this));
    }
}
