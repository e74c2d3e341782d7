/*
 * Drives QR relay import and file decryption directly through their private members. The QR test
 * builds a payload, runs it through the native qrdecrypt and hands the result to parseQrData by
 * reflection. It stores the parsed object in qrData and expects fetchCerts to stop with the
 * unsupported-encoding error. The file test calls decrypt on a file manager built through its
 * private constructor and expects one error code each for a missing, an empty and an unrecognised
 * file.
 */
package com.dalleria.ksw;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalleria.crypto.KSBase64;
import com.dalleria.crypto.KSNative;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QR relay import and file decryption, each begun behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
public class RSKSWQRRelayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Unwraps InvocationTargetException and rethrows its cause, so a test can catch the
     * RSKSWException that the invoked method threw rather than the reflection wrapper.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = target.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    // B12: QR relay import: the QR data is read; the request stops where its hidden encoding name is empty
    @Test
    public void qrDataIsReadAndTheRequestStopsAtItsEncoding() throws Exception {
        ByteArrayOutputStream qr = new ByteArrayOutputStream();
        // The payload starts with three fixed bytes, then each field is written as a one-byte
        // length followed by its bytes: 482915 becomes 6 and then its six characters. write(int)
        // keeps only the low byte, so every field must stay under 256 bytes.
        qr.write(new byte[] { 1, 1, 7 });
        for (String field : new String[] { "https://relay.example/qr", "482915", "0123456789abcdef" }) {
            qr.write(field.length());
            qr.write(field.getBytes());
        }
        byte[] in = KSBase64.decode(new String(KSBase64.encode(qr.toByteArray())));
        byte[] out = new byte[1000];
        // qrdecrypt fills the 1000-byte buffer and returns how many bytes it wrote, and only that
        // prefix is passed on to parseQrData.
        int length = KSNative.getInstance().qrdecrypt(out, in, in.length, RSKSWCertRelay.securityLevel);

        RSKSWQRRelay relay = TestCerts.behindGate(RSKSWQRRelay.class);
        TestCerts.set(relay, "context", context);
        Object data = call(relay, "parseQrData", new Class<?>[] { byte[].class }, (Object) Arrays.copyOf(out, length));
        assertEquals("482915", new String((byte[]) call(data, "getAuthNumber", new Class<?>[0])));
        TestCerts.set(relay, "qrData", data);
        try {
            call(relay, "fetchCerts", new Class<?>[] { String.class, Context.class, String.class }, null, context, "");
        } catch (RSKSWException e) {
            assertEquals(RSKSWException.RSKSW_ERR_QRRELAY_NOT_SUPPORTED_ENCODING, e.errorCode);
            return;
        }
        // Reached only when fetchCerts returns without throwing.
        throw new AssertionError("no refusal");
    }

    // B12: file decryption refuses what it cannot open
    @Test
    public void fileDecryptionRefusesMissingEmptyAndForeignFiles() throws Exception {
        Constructor<RSKSWFileManager> constructor = RSKSWFileManager.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        RSKSWFileManager manager = constructor.newInstance(context);
        File in = new File(context.getFilesDir(), "in.enc");
        String out = new File(context.getFilesDir(), "out.txt").getPath();
        // The order matters: the first call runs before any file exists, and then the same path is
        // rewritten, first empty and then as 100 zero bytes.
        assertEquals(RSKSWException.RSKSW_ERR_FM_FILE_NOTFOUND, manager.decrypt(in.getPath(), out));
        RSKSWUtils.saveFile(in.getPath(), new byte[0]);
        assertEquals(RSKSWException.RSKSW_ERR_FM_EMPTY_FILE, manager.decrypt(in.getPath(), out));
        RSKSWUtils.saveFile(in.getPath(), new byte[100]);
        assertEquals(RSKSWException.RSKSW_ERR_FM_WRONG_HEADER_TYPE, manager.decrypt(in.getPath(), out));
    }
}
