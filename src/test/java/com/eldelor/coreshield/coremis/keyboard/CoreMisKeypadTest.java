package com.eldelor.coreshield.coremis.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.eldelor.coreshield.coremis.corelib.util.randoms.GenerateRandom;
import java.util.ArrayList;
import java.util.HashSet;
import kr.go.pridevel.android.ByongMu.BaseActivity;
import kr.go.pridevel.android.ByongMu.ScreenDump;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The secure keypad (A7) as the page calls it: exWNShowSecureKeyboard → CoreMisActivity → key taps → the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class CoreMisKeypadTest {

    private BaseActivity screen;
    private Intent started;
    private Activity keypad;

    @Before
    public void openMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("TARGET_URL", "file:///android_asset/res/www/html/index.html");
        screen = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /** The page's call; the keypad screen that it starts. */
    private void show(String type, int count) throws Exception {
        JSONObject param = new JSONObject().put("callback", "onKeypad").put("title", "비밀번호")
                .put("count", String.valueOf(count)).put("type", type);
        ScreenDump.callPage(screen.getWebView(), "exWNShowSecureKeyboard", new JSONArray().put(param.toString()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(screen).getNextStartedActivityForResult().intent;
        keypad = Robolectric.buildActivity(CoreMisActivity.class, started).setup().get();
    }

    /** Taps each key: a function key by its tag, a character key by its description. */
    private void press(String... keys) {
        for (String key : keys) {
            View view = ScreenDump.labelled(keypad.getWindow().getDecorView(), key);
            assertTrue("no key " + key, view != null);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The keypad's result handed back to the main screen; what the page's callback got. */
    private String callback() {
        assertTrue(keypad.isFinishing());
        shadowOf(screen).receiveResult(started, shadowOf(keypad).getResultCode(), shadowOf(keypad).getResultIntent());
        return shadowOf(screen.getWebView()).getLastLoadedUrl();
    }

    /** A7: number pad, with shuffle and delete in between: the typed digits reach the callback. */
    @Test
    public void numberPadDigitsReachTheCallback() throws Exception {
        show("NUMBER", 6);
        press("1", "2", "RAND", "3", "BACK", "9", "0", "DONE");
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        assertEquals("javascript:onKeypad(\"1290\")", callback());
    }

    /** A7: full-screen qwerty, shift to upper case, the special keys and back, and space. */
    @Test
    public void qwertyFullWithShiftAndSpecialKeys() throws Exception {
        show("QWERTY_FULL", 10);
        press("a", "UPPER", "b", "SPECIAL", "느낌표", "골뱅이", "LOWER", "c", "공백", "z", "DONE");
        assertEquals("javascript:onKeypad(\"aB!@c z\")", callback());
    }

    /** A7: cancel gives RESULT_CANCELED and the callback "". */
    @Test
    public void cancelGivesAnEmptyCallback() throws Exception {
        show("NUMBER_FULL", 6);
        press("5", "CANCEL");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keypad).getResultCode());
        assertEquals("javascript:onKeypad(\"\")", callback());
    }

    /** A7: keys past the count are refused with a toast. */
    @Test
    public void inputLimitRefusesMoreKeys() throws Exception {
        show("QWERTY", 2);
        press("q", "w", "e");
        assertEquals("더이상 입력이 불가능 합니다.", ShadowToast.getTextOfLatestToast());
        press("DONE");
        assertEquals("javascript:onKeypad(\"qw\")", callback());
    }

    /** A7: long presses on delete, each released at once, stop their repeat delete: at most one key goes each time. */
    @Test
    public void deleteReleasedAtOnceStopsTheRepeat() throws Exception {
        show("NUMBER", 6);
        press("1", "2", "3", "4", "5", "6");
        View back = ScreenDump.labelled(keypad.getWindow().getDecorView(), "BACK");
        for (int i = 0; i < 4; i++) {
            shadowOf(back).getOnLongClickListener().onLongClick(back);
            shadowOf(back).getOnClickListener().onClick(back);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        press("DONE");
        assertTrue(callback().startsWith("javascript:onKeypad(\"12"));
    }

    /** A7: the keypad's CoreMis hidden and then shown again, or given its result after hide, still opens the keypad. */
    @Test
    public void resultAfterHideStillOpensTheKeypad() throws Exception {
        CoreMis coreMis = new CoreMis(screen, screen);
        shadowOf(Looper.getMainLooper()).idle();
        coreMis.hide();
        coreMis.OnResult(new JSONObject().put("resultCode", "AMM0420"));
        assertEquals(CoreMisActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The keypad's random numbers: every value of a range, as for a shuffle of all 37 letter keys, each once. */
    @Test
    public void randomDrawsEveryValueOfARange() throws Exception {
        ArrayList<?>[] drawn = new ArrayList<?>[1];
        Thread thread = new Thread(() -> drawn[0] = new GenerateRandom().generate(37, 37));
        thread.setDaemon(true);
        thread.start();
        thread.join(10000);
        assertNotNull("generate did not return", drawn[0]);
        assertEquals(37, new HashSet<>(drawn[0]).size());
    }
}
