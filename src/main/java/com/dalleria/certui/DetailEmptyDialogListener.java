/*
 * Dialog button listener whose onClick is empty, so the button adds no action of its own. The
 * DetailActivity passed in is only stored.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DetailEmptyDialogListener implements android.content.DialogInterface.OnClickListener {
    final DetailActivity detailActivity;

    DetailEmptyDialogListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
