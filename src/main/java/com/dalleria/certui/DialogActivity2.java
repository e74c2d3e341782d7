package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

/** Import from a PC, second step: shows the number that the PC sends under, then fetches what it sent into the store. */
public final class DialogActivity2 extends Activity {
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_pc2);
        ((TextView) findViewById(R.id.tv_number)).setText(ImportActivity.protocol.generatedNumber());
        findViewById(R.id.bt_import2).setOnClickListener(new Import2ClickListener(this));
    }

    final void import2Start() {
        new Thread(new Import2Runnable(this)).start();
    }
}
