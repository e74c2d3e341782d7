/*
 * Shows the list layout; its close button is wired to FinishClickListener2, which is handed this
 * activity.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;

public final class ListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        findViewById(R.id.bt_list_close).setOnClickListener(new FinishClickListener2(this));
    }
}
