package kr.go.pridevel.android.ByongMu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import m.client.android.library.core.view.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.nfc.IsoDepCard;
import stubs.nfc.ShadowCardIsoDep;

/**
 * The start command, not a test (its name matches no surefire pattern): starts a launcher entry under Robolectric and
 * prints the texts on its screen, with a PNG of it under target/screens/.
 * mvn -q test -Dtest=ScreenDump -Dentry=CLASS [-Dgrant=PERMISSION,...] [-Dwait=MS] [-Dtype=TEXT] [-Dcard=FILE] [-Drobo.app=certui]
 *     [-Dapk=FILE] [-Dserver="CLASS ARG...",...] [-Dclick=ID|ID=TEXT,...] [-Danswer=grant|deny] [-Dcall="NAME JSON"]
 * -Drobo.app picks another program's resources (program B: certui); without it, program A's.
 * With -Dwait the main looper runs on for that long, and each screen that is started meanwhile is started and printed too.
 * -Dtype types TEXT into the first screen with a focused text field, then presses Done; -Dcard holds the stand-in card
 * with the data in FILE (stubs.nfc.IsoDepCard) to the first screen that reads cards.
 * -Dapk installs FILE as the app's package (Robolectric's has no code); -Dserver runs each stand-in server's main
 * first, with its arguments. On each screen, -Dclick clicks the views of those ids (in its dialog
 * or on it), or types TEXT into one given as ID=TEXT, and -Danswer answers its permission request; the screen is
 * printed again after them. -Dcall calls the bridge's method NAME with the JSON array of arguments on the first main
 * web screen, as its page does, and prints its answer.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCardIsoDep.class)
public class ScreenDump {

    @Test
    public void dumpLauncherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installPlatformPermissions();
        String apk = System.getProperty("apk", "");
        if (!apk.isEmpty()) install(apk);
        for (String server : list("server")) {
            String[] words = server.trim().split(" +");
            Class.forName(words[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(words, 1, words.length));
        }
        String grant = System.getProperty("grant", "");
        if (!grant.isEmpty()) shadowOf(app).grantPermissions(grant.split(","));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String entry = System.getProperty("entry", "");
        if (!entry.isEmpty()) intent = new Intent(Intent.ACTION_MAIN).setClassName(app, entry);
        long wait = Long.parseLong(System.getProperty("wait", "0"));
        String text = System.getProperty("type", "");
        String card = System.getProperty("card", "");
        String call = System.getProperty("call", "");
        if (!card.isEmpty()) shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        while (intent != null) {
            if (intent.getComponent() == null) { // an intent for another app, such as a permission request
                System.out.println("-- intent: " + intent.getAction());
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            run(wait);
            if (!text.isEmpty() && activity.getWindow().getDecorView().findFocus() instanceof EditText) {
                type(activity, text);
                text = "";
            }
            NfcAdapter nfc = NfcAdapter.getDefaultAdapter(activity);
            if (!card.isEmpty() && nfc != null && shadowOf(nfc).isInReaderMode()) {
                ShadowCardIsoDep.present(activity, new IsoDepCard(Files.readString(Path.of(card))));
                run(wait);
                card = "";
            }
            if (!call.isEmpty() && activity instanceof MainActivity) {
                System.out.println("-- call " + call + ": " + ((MainActivity) activity).execute(call.substring(0, call.indexOf(' ')), call.substring(call.indexOf(' ') + 1)));
                call = "";
                run(wait);
            }
            print(activity);
            boolean acted = false;
            for (String id : list("click")) {
                View view = find(activity, id.split("=", 2)[0]);
                if (view == null) continue;
                if (id.contains("=")) ((TextView) view).setText(id.split("=", 2)[1]);
                else view.performClick();
                run(wait);
                acted = true;
            }
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            String answer = System.getProperty("answer", "");
            if (!answer.isEmpty() && request != null) {
                boolean granted = answer.equals("grant");
                if (granted) shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                run(wait);
                acted = true;
            }
            if (acted) print(activity);
            intent = wait > 0 ? shadowOf(app).getNextStartedActivity() : null;
            for (; intent != null && intent.getComponent() == null; intent = shadowOf(app).getNextStartedActivity()) {
                System.out.println("-- started: " + intent);
            }
        }
    }

    private static List<String> list(String property) {
        String value = System.getProperty(property, "");
        return value.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(value.split(","));
    }

    /** Runs the main looper for that long, in real time too, so that work on other threads comes back meanwhile. */
    private static void run(long millis) throws InterruptedException {
        for (long ran = 0; ran < millis; ran += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of that id in the screen's showing dialog, else on the screen. */
    private static View find(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(res) : null;
        return view != null ? view : activity.findViewById(res);
    }

    /** Installs the package FILE as the app's (where the app reads its own package from). */
    public static void install(String apk) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.sourceDir = info.publicSourceDir = new File(apk).getAbsolutePath();
    }

    /**
     * Robolectric's package manager knows no platform permission: this gives it the framework's (as a device has
     * them), so that getPermissionInfo answers with their protection levels.
     */
    public static void installPlatformPermissions() throws Exception {
        String android = "http://schemas.android.com/apk/res/android";
        // cookie 1: the framework's package
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getAssets().openXmlResourceParser(1, "AndroidManifest.xml");
        for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlResourceParser.START_TAG || !parser.getName().equals("permission")) continue;
            PermissionInfo info = new PermissionInfo();
            info.name = parser.getAttributeValue(android, "name");
            info.packageName = "android";
            info.protectionLevel = parser.getAttributeIntValue(android, "protectionLevel", PermissionInfo.PROTECTION_NORMAL);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
        }
    }

    /** Types TEXT into the focused field a character at a time, as the keyboard does, then presses Done. */
    public static void type(Activity activity, String text) {
        for (char c : text.toCharArray()) {
            ((EditText) activity.getWindow().getDecorView().findFocus()).append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        ((EditText) activity.getWindow().getDecorView().findFocus()).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- png: " + png.getPath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    id = " " + view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException notFound) {
                    id = " 0x" + Integer.toHexString(view.getId());
                }
            }
            System.out.println(view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof WebView) System.out.println("WebView: " + ((WebView) view).getUrl());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
