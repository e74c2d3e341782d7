package kr.go.pridevel.android.ByongMu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import m.client.android.library.core.view.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import stubs.nfc.IsoDepCard;
import stubs.nfc.ShadowCardIsoDep;
import stubs.webkit.ShadowLaidOutWebView;

/**
 * The start command, not a test (its name matches no surefire pattern): starts a launcher entry under Robolectric and
 * prints the texts on its screen, with a PNG of it under target/screens/.
 * mvn -q test -Dtest=ScreenDump -Dentry=CLASS [-Dgrant=PERMISSION,...] [-Dwait=MS] [-Dtype=TEXT] [-Dcard=FILE] [-Drobo.app=certui]
 *     [-Dapk=FILE] [-Dserver="CLASS ARG...",...] [-Dclick=ID|ID=TEXT,...] [-Danswer=grant|deny] [-Dcall="NAME JSON"]
 *     [-Daction=ACTION] [-Dextra.KEY=VALUE...]
 * -Drobo.app picks another program's resources (program B: certui); without it, program A's.
 * With -Dwait the main looper runs on for that long, and each screen that is started meanwhile is started and printed too.
 * -Dtype types TEXT into the first screen with a focused text field, then presses Done; -Dcard holds the stand-in card
 * with the data in FILE (stubs.nfc.IsoDepCard) to the first screen that reads cards.
 * -Dapk installs FILE as the app's package (Robolectric's has no code); -Dserver runs each stand-in server's main
 * first, with its arguments. On each screen, -Dclick clicks the views of those ids (in its dialog
 * or on it; where no view has the id, the view with that description or tag), or types TEXT into one given as
 * ID=TEXT, and -Danswer answers its permission request; the screen is printed again after them. -Dcall calls the
 * bridge's method NAME with the JSON array of arguments on the first main web screen, as its page does (from a thread
 * of its own), and prints its answer and the files that the app then holds; the WebView draws as a view
 * (stubs.webkit.ShadowLaidOutWebView). A screen that finishes with a result hands it to the screen before it, which is
 * printed again.
 * -Daction and -Dextra.KEY put that action and string extras on the entry's intent. An entry that is a service is
 * created and started with it, and printed after -Dwait; the services that screens start are listed.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowCardIsoDep.class, ShadowLaidOutWebView.class})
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
        if (!entry.isEmpty()) intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN)).setClassName(app, entry);
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) intent.putExtra(name.substring("extra.".length()), System.getProperty(name));
        }
        long wait = Long.parseLong(System.getProperty("wait", "0"));
        String text = System.getProperty("type", "");
        String card = System.getProperty("card", "");
        String call = System.getProperty("call", "");
        if (!card.isEmpty()) shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Activity caller = null;
        while (intent != null) {
            if (intent.getComponent() == null) { // an intent for another app, such as a permission request
                System.out.println("-- intent: " + intent.getAction());
                intent = shadowOf(app).getNextStartedActivity();
                continue;
            }
            Class<?> entryType = Class.forName(intent.getComponent().getClassName());
            if (Service.class.isAssignableFrom(entryType)) {
                print(Robolectric.buildService(entryType.asSubclass(Service.class), intent).create().startCommand(0, 1), wait);
                break;
            }
            Class<? extends Activity> type = entryType.asSubclass(Activity.class);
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
                System.out.println("-- call " + call + ": " + callPage(((MainActivity) activity).getWebView(), call.substring(0, call.indexOf(' ')), call.substring(call.indexOf(' ') + 1)));
                call = "";
                run(wait);
                for (File file : activity.getFilesDir().listFiles()) {
                    if (file.isFile()) System.out.println("-- file " + file.getName() + ": " + file.length() + " bytes");
                }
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
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) System.out.println("-- started service: " + service);
            if (caller != null && activity.isFinishing() && shadowOf(activity).getResultIntent() != null) {
                shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                run(wait);
                print(caller);
            }
            caller = activity;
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

    /**
     * The call WNInterface.execute(NAME, JSON array of arguments) of the page in WEBVIEW, made as a WebView makes it:
     * from a thread of its own while the main looper runs. Its answer, once that thread ends.
     */
    public static String callPage(WebView webView, String name, String jsonArguments) throws Exception {
        MainActivity bridge = (MainActivity) shadowOf(webView).getJavascriptInterface("WNInterface");
        FutureTask<String> call = new FutureTask<>(() -> bridge.execute(name, jsonArguments));
        Thread page = new Thread(call, "JavaBridge");
        page.start();
        while (page.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            page.join(10);
        }
        try {
            return call.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The view of that id in the screen's showing dialog, else on the screen, else the one labelled so on the screen. */
    private static View find(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(res) : null;
        if (view == null) view = activity.findViewById(res);
        return view != null ? view : labelled(activity.getWindow().getDecorView(), id);
    }

    /** The first shown view under VIEW whose description or tag is LABEL, or null. */
    public static View labelled(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (label.equals(view.getTag()) || label.equals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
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

    /** A service: its foreground notification, then after WAIT whether it left the foreground and stopped itself. */
    private static void print(ServiceController<? extends Service> started, long wait) throws Exception {
        ShadowService service = shadowOf(started.get());
        Notification notification = service.getLastForegroundNotification();
        System.out.println("== " + started.get().getClass().getName());
        if (notification != null) {
            NotificationManager manager = (NotificationManager) started.get().getSystemService(Context.NOTIFICATION_SERVICE);
            System.out.println("-- foreground notification " + service.getLastForegroundNotificationId() + ", channel " + notification.getChannelId()
                    + (manager.getNotificationChannel(notification.getChannelId()) != null ? " (created)" : " (missing)") + ", small icon " + notification.getSmallIcon());
        }
        run(wait);
        System.out.println("-- after " + wait + " ms: foreground stopped " + service.isForegroundStopped() + ", stopped by itself " + service.isStoppedBySelf());
        started.destroy();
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
