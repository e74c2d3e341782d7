/*
 * Forwards a view click to DialogActivity2.import2Start, where all of the import work happens.
 */
package com.dalleria.certui;

import android.view.View;

final class Import2ClickListener implements android.view.View.OnClickListener {
    final DialogActivity2 dialogActivity;

    Import2ClickListener(DialogActivity2 activity) {
        this.dialogActivity = activity;
    }

    @Override
    public void onClick(View v) {
        dialogActivity.import2Start();
    }
}
