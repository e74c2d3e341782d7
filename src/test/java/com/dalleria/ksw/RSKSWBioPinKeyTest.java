/*
 * Checks that the bio-PIN key gives the same certificate password twice. The first time, a new
 * instance reads the stored value back from a file. The second time, a later derivation uses the
 * values that registration produced.
 */
package com.dalleria.ksw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSKSWBioPinKeyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // B12: bio-PIN key: the random key kept in the device's key store gives the same certificate password again
    @Test
    public void keyKeptInTheKeyStoreGivesTheSamePasswords() throws Exception {
        RSKSWBioPinKey made = new RSKSWBioPinKey(context);
        assertTrue(made.create(TestCerts.CERT));
        assertEquals(64, made.getE().length);
        File saved = new File(context.getFilesDir(), "e.dat");
        RSKSWUtils.saveFile(saved.getPath(), made.getE());
        // A fresh instance reads the 64-byte value back from the file and recovers the random
        // value. For the same PIN, that value must give the password the creating instance gives.
        byte[] random = new RSKSWBioPinKey(context).getSecureRandom(TestCerts.CERT, saved.getPath());
        assertEquals(made.makeCertPwd("pin"), made.makeCertPwd("pin", random));

        RSKSWCertificate cert = new RSKSWCertificate(TestCerts.CERT, TestCerts.KEY);
        RSKSWBioPinKey registering = new RSKSWBioPinKey(context);
        // Called with no second value, this produces both values. The first is then kept on the
        // certificate and the second is passed to a new instance, which must derive identical
        // bytes.
        byte[] password = registering.getBioPinPassword("123456".getBytes(), null, cert);
        cert.e1Data = registering.getE1();
        byte[] again = new RSKSWBioPinKey(context).getBioPinPassword("123456".getBytes(), registering.getE2(), cert);
        assertArrayEquals(password, again);
    }
}
