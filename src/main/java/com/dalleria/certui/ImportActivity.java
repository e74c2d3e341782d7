package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;

import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWICRProtocol;

/** Import from a PC, first step: the relay takes a new 12-digit number; the second step is DialogActivity2. */
public final class ImportActivity extends Activity {
    /** The import under way, which its second step goes on with. */
    static RSKSWICRProtocol protocol = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_pc);
        findViewById(R.id.bt_import).setOnClickListener(new ImportClickListener(this));
        try {
            protocol = new RSKSWICRProtocol(this, ServerConfig.relaySvrIP1, ServerConfig.relaySvrPort1);
        } catch (RSKSWException e) {
            findViewById(R.id.bt_import).setEnabled(false);
            new AlertDialogHelper(this, String.valueOf(e.errorCode), e.getMessage()).getBuilder().setPositiveButton(R.string.ok, null).show();
        }
    }

    final void import1Start() {
        new Thread(new ImportRunnable(this)).start();
    }
}
