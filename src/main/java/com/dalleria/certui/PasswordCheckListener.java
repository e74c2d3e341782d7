/*
 * Checks the typed password against the selected certificate through RSKSWCertManager, then shows
 * one of two dialogs depending on the result. For a bio-PIN certificate, the password is first
 * Base64-encoded and joined with the value from ServiceEndpoints.getE2(), and that combined string
 * is what gets checked.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSDerType;
import com.dalleria.crypto.QRByteDataBean;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWLog;
import com.dalleria.ksw.RSKSWUtils;

final class PasswordCheckListener implements android.view.View.OnClickListener
{
    final PasswordInputActivity activity;

    public void onClick(View view)
    {
        String password = activity.passwordInput.getText().toString();
        if(activity.cert.isBioPin())
        {
            String encodedPassword = null;
            try
            {
                encodedPassword = RSKSWUtils.encode(password.getBytes(), RSKSWUtils.RSKSW_ENCODING_BASE64);
            }
            catch(RSKSWException e)
            {
                // The exception is only logged, so encodedPassword stays null and the
                // concatenation below then begins with the text "null".
                RSKSWLog.printStackTrace(e);
            }
            password = ServiceEndpoints.getE2();
            password = encodedPassword + "" + password;
        }
        RSKSWCertManager certManager = RSKSWCertManager.getInstance(activity.getApplicationContext());
        // The password is passed as bytes in the platform default charset.
        if(certManager.checkPassword(activity.cert, password.getBytes()))
            activity.showDialog(QRByteDataBean.decode(""), KSDerType.decode(""));
        else
            activity.showDialog(QRByteDataBean.decode(""), KSDerType.decode(""));
    }

    PasswordCheckListener(PasswordInputActivity activity)
    {
        this.activity = activity;
    }
}
