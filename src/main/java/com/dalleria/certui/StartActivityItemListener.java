/*
 * Any item click starts ListActivity for a result with request code 0. The clicked position and id
 * are not passed along, so every item opens the same screen.
 */
package com.dalleria.certui;

import android.view.View;
import android.widget.AdapterView;

final class StartActivityItemListener implements android.widget.AdapterView.OnItemClickListener {
    final CertListActivity certListActivity;

    StartActivityItemListener(CertListActivity activity) {
        this.certListActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        android.content.Intent intent = new android.content.Intent(certListActivity, ListActivity.class);
        certListActivity.startActivityForResult(intent, 0);
    }
}
