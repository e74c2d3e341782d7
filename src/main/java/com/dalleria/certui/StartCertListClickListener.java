/*
 * Opens the certificate list from the start screen with one string extra, whose key and value both
 * come from the decoders.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSSeed;
import com.dalleria.crypto.QRByteDataBean;

final class StartCertListClickListener implements android.view.View.OnClickListener {
    final MainActivity2 mainActivity;

    StartCertListClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(mainActivity, CertListActivity.class);
        // CertListActivity picks its item listener by whether its action extra is null.
        intent.putExtra(QRByteDataBean.decrypt(""), KSSeed.decrypt(""));
        mainActivity.startActivity(intent);
    }
}
