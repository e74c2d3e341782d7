/*
 * Shows the settings layout; its more button gets StartConfirmActivity2ClickListener, which is
 * handed this activity.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;

public final class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        findViewById(R.id.bt_more).setOnClickListener(new StartConfirmActivity2ClickListener(this));
    }
}
