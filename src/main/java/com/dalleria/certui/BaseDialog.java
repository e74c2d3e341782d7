package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;

/** Shows its message in a dialog through its handler, then closes. */
public final class BaseDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BaseDialogHandler(this).sendEmptyMessage(1);
    }

    final void showMessage(String title, String message) {
        new AlertDialogHelper(this, title, message).getBuilder().setPositiveButton(R.string.ok, new EmptyDialogListener(this)).show();
    }
}
