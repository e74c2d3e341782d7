/*
 * Sets its layout, gives the dialog text view a click listener, and at once opens a dialog of the
 * details title over the app name, kept in a field for DismissAlertListener.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public final class DialogActivity extends Activity {
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        findViewById(R.id.tv_dialog).setOnClickListener(new EmptyClickListener(this));
        alertDialog = new AlertDialogHelper(this, getString(R.string.details), getString(R.string.app_name)).getBuilder()
                .setPositiveButton(R.string.ok, new DismissAlertListener(this)).create();
        alertDialog.show();
    }
}
