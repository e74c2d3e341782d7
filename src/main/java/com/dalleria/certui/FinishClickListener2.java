/*
 * View click listener that finishes the ListActivity it was built with, closing that screen.
 */
package com.dalleria.certui;

import android.view.View;

final class FinishClickListener2 implements android.view.View.OnClickListener {
    final ListActivity listActivity;

    FinishClickListener2(ListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(View v) {
        listActivity.finish();
    }
}
