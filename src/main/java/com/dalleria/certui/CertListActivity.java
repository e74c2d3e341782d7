/*
 * Fills a list with the subject names of the certificates found in the library's store, and picks
 * its click behaviour from the action extra.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWLog;
import com.dalleria.ksw.RSKSWUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** Lists the stored certificates; an item runs the action that the caller named (sign, export, renew). */
public final class CertListActivity extends Activity {
    /**
     * Static but reset at each onCreate, so it holds only the latest list's certificates; each
     * certificate is added here just before its name goes into names, so list positions line up.
     */
    static ArrayList userCerts = new ArrayList();
    String action;
    RSKSWCertificate selectedCert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cert_list);
        // Null when the caller set no such extra, which selects the plain item listener below.
        action = getIntent().getStringExtra(StringTable.decode(""));
        userCerts = new ArrayList();
        ArrayList<String> names = new ArrayList<>();
        // the library's store: a folder per certificate under files/ksw
        File[] dirs = new File(getFilesDir(), "ksw").listFiles();
        // listFiles gives null when the folder is missing, so the loop ends at once and the empty
        // view shows.
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            try {
                RSKSWCertificate cert = new RSKSWCertificate(RSKSWUtils.readFile(new File(dirs[i], RSKSWCertManager.CERT_FILE).getPath()),
                        RSKSWUtils.readFile(new File(dirs[i], RSKSWCertManager.KEY_FILE).getPath()));
                userCerts.add(cert);
                names.add(cert.getSubjectCn());
            } catch (IOException | RSKSWException e) {
                RSKSWLog.printStackTrace(e);
            }
        }
        ListView list = (ListView) findViewById(R.id.lv_certs);
        list.setEmptyView(findViewById(R.id.tv_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(action == null ? new StartActivityItemListener(this) : new CertListClickListener(this));
    }

    final void showMessage(String title, String message) {
        new AlertDialogHelper(this, title, message).getBuilder().setPositiveButton(R.string.ok, null).show();
    }
}
