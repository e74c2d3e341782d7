/*
 * Builds its dialog in onCreate without setting a layout; DetailEmptyDialogListener handles OK.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;

import com.dalleria.ksw.RSKSWCertificate;

/** Shows the selected certificate's subject in a dialog. */
public final class DetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSKSWCertificate cert = CertSelectionHolder.getSelectedCert();
        // With no selection, the no_certs text stands in for the subject.
        new AlertDialogHelper(this, getString(R.string.details), cert == null ? getString(R.string.no_certs) : cert.getSubjectCn())
                .getBuilder().setPositiveButton(R.string.ok, new DetailEmptyDialogListener(this)).show();
    }
}
