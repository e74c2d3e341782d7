package com.dalleria.certui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWICRProtocol;

import java.io.IOException;
import java.util.Hashtable;

/** Import from a PC, second step: shows the number that the PC sends under, then fetches what it sent into the store. */
public final class DialogActivity2 extends Activity {
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_pc2);
        ((TextView) findViewById(R.id.tv_number)).setText(ImportActivity.protocol.generatedNumber());
        findViewById(R.id.bt_import2).setOnClickListener(new Import2ClickListener(this));
    }

    final void import2Start() {
        new Thread(() -> {
            RSKSWICRProtocol protocol = ImportActivity.protocol;
            Hashtable result = protocol.import2();
            String message = (String) result.get(RSKSWICRProtocol.KEY_MESSAGE);
            if (RSKSWICRProtocol.CODE_SUCCESS.equals(result.get(RSKSWICRProtocol.KEY_CODE))) {
                try {
                    RSKSWCertManager.getInstance(this).saveCert(protocol.getCert(), protocol.getKey());
                    message = new RSKSWCertificate(protocol.getCert(), protocol.getKey()).getSubjectCn();
                } catch (IOException | RSKSWException e) {
                    message = e.getMessage();
                }
            }
            String shown = message;
            runOnUiThread(() -> {
                dialog = new AlertDialogHelper(this, getString(R.string.import_pc), shown).getAlertDialog()
                        .setPositiveButton(R.string.ok, new DialogActivityDismissListener(this)).create();
                dialog.show();
            });
        }).start();
    }
}
