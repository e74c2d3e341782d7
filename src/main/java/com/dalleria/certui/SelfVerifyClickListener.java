/*
 * Runs a self-verification of the selected certificate with the typed password and original text,
 * then reports the outcome in a long toast. Result 0 closes the activity after the toast. The
 * invalid-password and self-verify-failed codes each get their own message and leave the screen
 * open for another try. Any other code is shown as a number inside the message.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSNet;
import com.dalleria.crypto.ReqInfoBean;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWException;

final class SelfVerifyClickListener implements android.view.View.OnClickListener {
    final SelfVerifyActivity selfVerifyActivity;

    SelfVerifyClickListener(SelfVerifyActivity activity) {
        this.selfVerifyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String originalText = selfVerifyActivity.originalField.getText().toString();
        String password = selfVerifyActivity.passwordField.getText().toString();
        RSKSWCertManager certManager = RSKSWCertManager.getInstance(selfVerifyActivity.getApplicationContext());
        int result = certManager.selfVerify(selfVerifyActivity.selectedCert, password.getBytes(), originalText.getBytes());
        if (result == 0) {
            android.widget.Toast.makeText(selfVerifyActivity, KSNet.decrypt(""), android.widget.Toast.LENGTH_LONG).show();
            selfVerifyActivity.finish();
        } else if (result == RSKSWException.RSKSW_ERR_INVALID_PASSWORD) {
            android.widget.Toast.makeText(selfVerifyActivity, ReqInfoBean.decrypt(""), android.widget.Toast.LENGTH_LONG).show();
        } else if (result == RSKSWException.RSKSW_ERR_SELF_VERIFY_FAILED) {
            android.widget.Toast.makeText(selfVerifyActivity, KSNet.decrypt(""), android.widget.Toast.LENGTH_LONG).show();
        } else {
            // For example, an unexpected result of 7 appears as "7" between the two text parts.
            android.widget.Toast.makeText(selfVerifyActivity, ReqInfoBean.decrypt("") + result + KSNet.decrypt(""), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
