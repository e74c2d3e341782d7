package com.dalleria.ksw;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ChannelServer;

@RunWith(RobolectricTestRunner.class)
public class RSKSWChannelEncryptTest {
    private ChannelServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = ChannelServer.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String post(String path, String body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes());
        }
        return http.getResponseCode() + " " + new String((http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream()).readAllBytes());
    }

    // B10 (library, behind the licence gate): SID and certificate from the server, a request enveloped to it, its answer opened
    @Test
    public void requestAndAnswerCrossTheChannel() throws Exception {
        RSKSWChannelEncrypt channel = TestCerts.behindGate(RSKSWChannelEncrypt.class);
        TestCerts.set(channel, "sidManager", RSKSWSidManager.getInstance(RuntimeEnvironment.getApplication()));
        channel.setSid(post("/sid", "").substring(4));
        channel.setServerCert(RSKSWUtils.decode(post("/cert", "").substring(4), RSKSWUtils.RSKSW_ENCODING_PEM));
        String answer = post("/enc", new String(channel.encrypt("balance?".getBytes(), 1)));
        assertEquals("balance?", new String(channel.decrypt(answer.substring(4).getBytes(), 1)));

        // a session that the server did not issue
        channel.setSid("0123456789ABCDEF0123");
        assertEquals("403 unknown session", post("/enc", new String(channel.encrypt("balance?".getBytes(), 1))));
    }
}
