package com.dalleria.certui;

import android.os.Bundle;
import android.widget.Button;

public final class CertMenuActivity extends android.app.Activity {
    Button firstButton;
    Button secondButton;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(2130968582);
        this.firstButton = (Button) findViewById(androidx.appcompat.R.attr.backgroundSplit);
        this.secondButton = (Button) findViewById(androidx.appcompat.R.attr.autoSizeMinTextSize);
        this.firstButton.setOnClickListener(new FirstButtonListener(this));
        this.secondButton.setOnClickListener(new OpenNextActivityListener(this));
    }
}
