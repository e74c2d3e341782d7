package com.dalleria.certui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Import from a PC, first step; the second step is DialogActivity2. */
public final class ImportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_pc);
        findViewById(R.id.bt_import).setOnClickListener(new ImportClickListener(this));
    }

    final void import1Start() {
        startActivity(new Intent(this, DialogActivity2.class));
    }
}
