package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/** Import from a PC, second step. */
public final class DialogActivity2 extends Activity {
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_pc2);
        findViewById(R.id.bt_import2).setOnClickListener(new Import2ClickListener(this));
    }

    final void import2Start() {
        dialog = new AlertDialogHelper(this, getString(R.string.import_pc), "").getAlertDialog()
                .setPositiveButton(R.string.ok, new DialogActivityDismissListener(this)).create();
        dialog.show();
    }
}
