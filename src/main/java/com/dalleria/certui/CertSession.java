package com.dalleria.certui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalleria.ksw.RSKSWChannelEncrypt;

/** The channel-encryption session screen: the library's channel (behind its licence gate) and the service it talks to. */
public final class CertSession extends Activity {
    RSKSWChannelEncrypt channel;
    HttpNetwork network = new HttpNetwork();
    String payload = "";
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = RSKSWChannelEncrypt.getInstance(getApplicationContext());
    }
}
