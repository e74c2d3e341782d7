/*
 * Starts CertSession from MainActivity2 with a single string extra. Both the key and the value of
 * that extra come from decrypt calls made at click time.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSSha1;

final class StartCertSessionClickListener implements android.view.View.OnClickListener {
    final MainActivity2 mainActivity;

    StartCertSessionClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(mainActivity, CertSession.class);
        intent.putExtra(KSSha1.decrypt(""), StringTable2.decrypt(""));
        mainActivity.startActivity(intent);
    }
}
