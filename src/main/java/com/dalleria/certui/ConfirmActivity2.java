/*
 * Opens a dialog as soon as it is created, titled with the more string over the app name, and
 * keeps it in a field for its OK listener.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public final class ConfirmActivity2 extends Activity {
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new AlertDialogHelper(this, getString(R.string.more), getString(R.string.app_name)).getBuilder()
                .setPositiveButton(R.string.ok, new ConfirmActivity2DismissListener(this)).create();
        dialog.show();
    }
}
