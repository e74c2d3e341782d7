package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalleria.crypto.KSSha1;
import com.dalleria.ksw.RSKSWChannelEncrypt;
import com.dalleria.ksw.RSKSWException;

/**
 * The channel-encryption session screen: the library's channel (behind its licence gate) takes a SID (FetchSidTask)
 * and the server's certificate (FetchServerCertTask) from the channel server, then sends each request enveloped
 * (SendRequestTask) and opens the answer. Where the gate refuses, the library state is shown.
 */
public final class CertSession extends Activity {
    RSKSWChannelEncrypt channel;
    HttpNetwork network = new HttpNetwork();
    String payload = "";
    Handler handler = new CertSessionHandler(this);
    TextView statusView;
    EditText requestField;
    Button sendButton;
    TextView answerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cert_session);
        statusView = (TextView) findViewById(R.id.tv_session_status);
        requestField = (EditText) findViewById(R.id.et_request);
        requestField.setText(getIntent().getStringExtra(KSSha1.decrypt("")));
        answerView = (TextView) findViewById(R.id.tv_answer);
        sendButton = (Button) findViewById(R.id.bt_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SendRequestClickListener(this));
        channel = RSKSWChannelEncrypt.getInstance(getApplicationContext());
        if (channel == null) {
            statusView.setText(String.valueOf(RSKSWChannelEncrypt.getLibraryState(getApplicationContext())));
        } else {
            new Thread(new FetchSidTask(this)).start();
        }
    }

    final void send() {
        try {
            payload = new String(channel.encrypt(requestField.getText().toString().getBytes(), RSKSWChannelEncrypt.RSKSW_CHE_ENCODING_BASE64));
            sendButton.setEnabled(false);
            new Thread(new SendRequestTask(this)).start();
        } catch (RSKSWException e) {
            answerView.setText(String.valueOf(e.errorCode));
        }
    }
}
