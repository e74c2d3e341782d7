/*
 * Handles the change-password button: it reads the old, new and confirmation text from the
 * activity, encodes the old and new passwords, validates them, then asks the certificate manager
 * to check the old password and apply the new one. Each failed step shows a message through the
 * activity's showMessage and stops. Only a zero result from changePassword reaches the final
 * success message.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSPkcs1;
import com.dalleria.crypto.KSSign;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWUtils;

final class ChangePasswordClickListener implements android.view.View.OnClickListener {
    final ClosableActivity closableActivity;

    ChangePasswordClickListener(ClosableActivity closableActivity) {
        this.closableActivity = closableActivity;
    }

    @Override
    public void onClick(View v) {
        RSKSWCertManager certManager = RSKSWCertManager.getInstance(closableActivity.getApplicationContext());
        certManager.setCertPwdModeBioPin(null);
        String oldPassword = closableActivity.oldPasswordField.getText().toString();
        String newPassword = closableActivity.newPasswordField.getText().toString();

        // Both passwords become Base64 text of their default-charset bytes with
        // ServiceEndpoints.getE2() appended. checkPassword and changePassword receive this form,
        // never the raw text.
        String base64Old = "";
        String base64New = "";

        try {
            base64Old = RSKSWUtils.encode(oldPassword.getBytes(), RSKSWUtils.RSKSW_ENCODING_BASE64);
            base64Old = base64Old + "" + ServiceEndpoints.getE2();
            base64New = RSKSWUtils.encode(newPassword.getBytes(), RSKSWUtils.RSKSW_ENCODING_BASE64);
            base64New = base64New + "" + ServiceEndpoints.getE2();
        } catch (com.dalleria.ksw.RSKSWException e) {
            // An encoding failure only prints the stack trace and returns, so the user sees no
            // message at all.
            e.printStackTrace();
            return;
        }

        // Compares the raw confirmation text with the raw new password. This runs after encoding,
        // so an encoding failure returns before the mismatch can be reported.
        if (!closableActivity.confirmField.getText().toString().equals(newPassword)) {
            closableActivity.showMessage(closableActivity.getString(R.string.change_password), closableActivity.getString(R.string.password_mismatch));
            return;
        }

        if (closableActivity.certHandle == null) {
            closableActivity.showMessage(closableActivity.getString(R.string.change_password), closableActivity.getString(R.string.no_certs));
            return;
        }

        if (!certManager.checkPassword(closableActivity.certHandle, base64Old.getBytes())) {
            closableActivity.showMessage(KSPkcs1.decrypt(""), KSSign.decrypt(""));
            return;
        }

        int changeResult = certManager.changePassword(closableActivity.certHandle, base64Old.getBytes(), base64New.getBytes());

        // Any nonzero code counts as failure. For example, a result of -3 is placed as "-3"
        // between the two parts of the message.
        if (changeResult != 0) {
            closableActivity.showMessage(KSPkcs1.decrypt(""), KSSign.decrypt("") + Integer.toString(changeResult) + KSPkcs1.decrypt(""));
            return;
        }

        closableActivity.showMessage(KSPkcs1.decrypt(""), KSSign.decrypt(""));
    }
}
