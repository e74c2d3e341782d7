/*
 * Menu screen that inflates its layout, finds two buttons and gives each a listener bound to this
 * activity: FirstButtonListener for the first and OpenNextActivityListener for the second.
 */
package com.dalleria.certui;

import android.os.Bundle;
import android.widget.Button;

public final class CertMenuActivity extends android.app.Activity {
    Button firstButton;
    Button secondButton;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.cert_menu);
        // The lookups must come after setContentView, because before it findViewById finds nothing
        // and setOnClickListener would then throw.
        this.firstButton = (Button) findViewById(R.id.bt_first);
        this.secondButton = (Button) findViewById(R.id.bt_second);
        this.firstButton.setOnClickListener(new FirstButtonListener(this));
        this.secondButton.setOnClickListener(new OpenNextActivityListener(this));
    }
}
