package com.eldelor.coreshield.coremis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.eldelor.coreshield.coremis.corelib.util.CApp;
import com.eldelor.coreshield.coremis.corelib.util.CAuthInfo;

import stubs.server.IntegrityServer;

/**
 * MIS app auth (A16) as Startup runs it: MisAuth.start against the integrity server.
 */
@RunWith(RobolectricTestRunner.class)
public class MisAuthTest {

    /** The base URL that Startup gives. */
    public static final String URL = "http://app.agency.example:8088/nmas/";

    private final BlockingQueue<String[]> results = new LinkedBlockingQueue<>();
    private Activity activity;
    private IntegrityServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Starts the server on the shipped policy, with each "name=value" of changes set. */
    public static IntegrityServer startServer(String... changes) throws IOException {
        Properties policy = new Properties();
        try (Reader in = new FileReader(IntegrityServer.DEFAULT_POLICY)) {
            policy.load(in);
        }
        for (String change : changes) {
            String[] nameValue = change.split("=", 2);
            policy.setProperty(nameValue[0], nameValue[1]);
        }
        File file = File.createTempFile("integrity-policy", ".properties");
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            policy.store(out, null);
        }
        return IntegrityServer.start(file);
    }

    /** Installs a package that the shipped policy lists as a black app. */
    public static void installBlackApp(Context context) {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.devadvance.rootcloak";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "RootCloak";
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    private String[] startMisAuth() throws InterruptedException {
        assertEquals(0, new MisAuth().start(activity, (code, msg) -> results.add(new String[] {code, msg}), URL));
        String[] result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull("no result reached the listener", result);
        return result;
    }

    // A16: a clean device passes the app auth
    @Test
    public void cleanDeviceIsAuthorized() throws Exception {
        server = startServer();
        assertArrayEquals(new String[] {"IA01T00", MisResultMsg.IA01T00}, startMisAuth());
        assertTrue(server.reports().isEmpty());
    }

    // A16: a black app on the device: the policy break reaches the server, and its answer the listener
    @Test
    public void blackAppIsReportedAsPolicyBreak() throws Exception {
        installBlackApp(activity);
        server = startServer();
        assertArrayEquals(new String[] {"IC01T03", MisResultMsg.IC01T03}, startMisAuth());
        List<String> reports = server.reports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("policy-break policy_blacklist_app by kr.go.pridevel.android.ByongMu"));
    }

    // An emulator breaks the virtual-device policy, not the rooting one
    @Test
    public void emulatorIsReportedAsVirtualDevice() throws Exception {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
        server = startServer();
        assertArrayEquals(new String[] {"IC01T02", MisResultMsg.IC01T02}, startMisAuth());
    }

    // Server down: network error; server answering an error: server error, each with its own message
    @Test
    public void serverFailuresReachTheListener() throws Exception {
        assertArrayEquals(new String[] {"ID01F01", MisResultMsg.ID01F01}, startMisAuth());
        server = IntegrityServer.start(new File("target/no-such-policy.properties"));
        assertArrayEquals(new String[] {"ID01F03", MisResultMsg.ID01F03}, startMisAuth());
    }

    // The device info on a device whose Wi-Fi reports no MAC address: made, with the address "null"
    @Test
    public void authInfoWithoutAWifiAddressIsMade() throws Exception {
        shadowOf(activity.getSystemService(WifiManager.class).getConnectionInfo()).setMacAddress(null);
        CAuthInfo[] info = new CAuthInfo[1];
        Thread thread = new Thread(() -> info[0] = new CAuthInfo(activity));
        thread.setDaemon(true);
        thread.start();
        thread.join(30000);
        assertNotNull("CAuthInfo did not return", info[0]);
        assertEquals("null", info[0].getMacAddress());
    }

    // An install whose installer can't be started says so to its caller
    @Test
    public void installWithoutTheInstallerIsReported() {
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(new CApp(activity).applicationInstall(activity, activity.getFilesDir() + "/app.apk"));
    }
}
