/*
 * Checks that the ICR protocol refuses to run when it has no usable setup. A protocol object is
 * made without its constructor through TestCerts.behindGate and pointed at the local relay with an
 * empty host. Both the import pair and export1 must then answer with the ICRP error code in a
 * Hashtable. The real constructor with an empty licence must throw the licence-check error, and
 * the file manager and channel encryption singletons must stay null for the same context.
 */
package com.dalleria.ksw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.net.ServerSocket;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CertRelayServer;

@RunWith(RobolectricTestRunner.class)
public class RSKSWICRProtocolTest {
    private CertRelayServer relay;
    private int port;

    @Before
    public void startRelay() throws Exception {
        // Binding port 0 lets the system pick a free port, and try-with-resources closes the
        // socket so that port is released before the relay binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        relay = CertRelayServer.start(port);
    }

    @After
    public void stopRelay() throws Exception {
        relay.stop();
    }

    private RSKSWICRProtocol protocol(int toPort) throws Exception {
        RSKSWICRProtocol protocol = TestCerts.behindGate(RSKSWICRProtocol.class);
        TestCerts.set(protocol, "host", "");
        TestCerts.set(protocol, "port", toPort);
        return protocol;
    }

    @Test
    public void refusesWithoutSenderRelayOrLicence() throws Exception {
        RSKSWICRProtocol phone = protocol(port);
        phone.import1();
        Hashtable answer = phone.import2();
        assertEquals(String.valueOf(RSKSWException.RSKSW_ERR_ICRP), answer.get("CODE"));
        assertTrue((String) answer.get("MESSAGE"), ((String) answer.get("MESSAGE")).contains("nothing was sent"));
        assertEquals(String.valueOf(RSKSWException.RSKSW_ERR_ICRP), protocol(port).export1(TestCerts.CERT, TestCerts.KEY, null, null, "1234").get("CODE"));

        Context context = RuntimeEnvironment.getApplication();
        try {
            new RSKSWICRProtocol(context, "", port);
            fail();
        } catch (RSKSWException e) {
            assertEquals(RSKSWException.RSKSW_ERR_LICENSE_CHECK_FAILED, e.errorCode);
        }
        assertNull(RSKSWFileManager.getInstance(context));
        assertNull(RSKSWChannelEncrypt.getInstance(context));
    }
}
