package com.eldelor.coreshield.coremas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eldelor.coreshield.coremas.core.util.DUtil;
import com.eldelor.coreshield.coremis.MisAuthTest;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.IntegrityServer;

/**
 * MAS integrity check (A15) as Startup runs it: MasAuth.start against the integrity server.
 */
@RunWith(RobolectricTestRunner.class)
public class MasAuthTest {

    private final BlockingQueue<JSONObject> results = new LinkedBlockingQueue<>();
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

    /** Gives the installed app an APK with a classes.dex; returns the dex's SHA-256. */
    private String installApk() throws Exception {
        byte[] dex = "dex\n035\0the app's code".getBytes("UTF-8");
        File apk = File.createTempFile("app", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.publicSourceDir = apk.getPath();
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(dex));
    }

    private void assertResult(String code, String msg) throws Exception {
        assertEquals(0, new MasAuth().start(activity, results::add, MisAuthTest.URL));
        JSONObject result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull("no result reached the listener", result);
        assertEquals(code, result.getString("resultCode"));
        assertEquals(msg, result.getString("resultMsg"));
    }

    // A15: the genuine app on a clean device passes the integrity check
    @Test
    public void genuineAppIsVerified() throws Exception {
        server = MisAuthTest.startServer("app_hash=" + installApk());
        assertResult("AMM0300", "[앱 검증] 앱 검증에 성공하였습니다.");
        assertFalse("the saved dex is left behind", new File(DUtil.SAVE_PATH).exists());
        assertTrue(server.reports().isEmpty());
    }

    // A15: an app whose dex the server does not expect is detected as tampered
    @Test
    public void tamperedAppIsDetected() throws Exception {
        installApk();
        server = MisAuthTest.startServer("app_hash=" + "0".repeat(64));
        assertResult("AMM0339", "[앱 검증] 앱 위변조 탐지되었습니다.");
        assertEquals(1, server.reports().size());
    }

    // A black app on the device stops the check, and its name reaches the server as a self-check
    @Test
    public void blackAppIsReportedAsSelfcheck() throws Exception {
        installApk();
        MisAuthTest.installBlackApp(activity);
        server = MisAuthTest.startServer();
        assertResult("AMM0349", "[정책 검증 오류] 블랙리스트에 등록된 앱이 설치되어 있으므로 실행을 제한합니다.");
        for (int i = 0; i < 100 && server.reports().isEmpty(); i++) Thread.sleep(100);
        assertTrue(server.reports().toString(), server.reports().get(0).startsWith("selfcheck AMM0349 [RootCloak] by kr.go.pridevel.android.ByongMu"));
    }

    // Server down, an app that the server does not know, an APK without a dex: each reaches the listener
    @Test
    public void failuresReachTheListener() throws Exception {
        assertResult("AD01F02", "[에러] 서버 응답이 유효하지 않습니다.");
        server = MisAuthTest.startServer("app_id=another.app");
        assertResult("AMM0419", "[앱 검증] 정책 송신에 실패하였습니다.");
        server.stop();
        server = MisAuthTest.startServer();
        assertResult("AD01F08", "[에러] 앱 검증 정보가 유효하지 않습니다.");
    }
}
