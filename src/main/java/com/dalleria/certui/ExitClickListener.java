/*
 * Finishes MainActivity2 when the view it is set on is clicked; nothing else is done.
 */
package com.dalleria.certui;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final MainActivity2 mainActivity;

    ExitClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.finish();
    }
}
