package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
    Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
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
        sendButton.setOnClickListener(v -> send());
        channel = RSKSWChannelEncrypt.getInstance(getApplicationContext());
        if (channel == null) {
            statusView.setText(String.valueOf(RSKSWChannelEncrypt.getLibraryState(getApplicationContext())));
        } else {
            new Thread(new FetchSidTask(this)).start();
        }
    }

    /** 0: the SID is in, the certificate next; 1: ready to send; 2: the answer to open. */
    private boolean handleMessage(Message message) {
        if (message.what == 0) {
            statusView.setText(channel.getSid());
            new Thread(new FetchServerCertTask(this)).start();
            return true;
        }
        sendButton.setEnabled(true);
        if (message.what == 2) {
            try {
                answerView.setText(new String(channel.decrypt(((String) message.obj).getBytes(), RSKSWChannelEncrypt.RSKSW_CHE_ENCODING_BASE64)));
            } catch (RSKSWException e) {
                answerView.setText(String.valueOf(e.errorCode));
            }
        }
        return true;
    }

    private void send() {
        try {
            payload = new String(channel.encrypt(requestField.getText().toString().getBytes(), RSKSWChannelEncrypt.RSKSW_CHE_ENCODING_BASE64));
            sendButton.setEnabled(false);
            new Thread(new SendRequestTask(this)).start();
        } catch (RSKSWException e) {
            answerView.setText(String.valueOf(e.errorCode));
        }
    }
}
