package kr.go.pridevel.android.ByongMu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.nfc.IsoDepCard;
import stubs.nfc.ShadowCardIsoDep;

/**
 * The start command, not a test (its name matches no surefire pattern): starts a launcher entry under Robolectric and
 * prints the texts on its screen, with a PNG of it under target/screens/.
 * mvn -q test -Dtest=ScreenDump -Dentry=CLASS [-Dgrant=PERMISSION,...] [-Dwait=MS] [-Dtype=TEXT] [-Dcard=FILE]
 *     [-Dserver=CLASS,...] [-Dclick=STEP,...]
 * With -Dwait the main looper runs on for that long, and each screen that is started meanwhile is started and printed too.
 * -Dtype types TEXT into the first screen with a focused text field, then presses Done; -Dcard holds the stand-in card
 * with the data in FILE (stubs.nfc.IsoDepCard) to the first screen that reads cards.
 * -Dserver starts each stand-in server first (its main). -Dclick steps through the screens in turn: ID=TEXT types TEXT
 * into the view ID, ID clicks it (in the dialog shown, or on the screen; android:id/button1 names a dialog's button),
 * each step followed by -Dwait of the looper's time and as much real time; a screen is printed once its next step isn't on it. A started screen of another app is printed as its intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCardIsoDep.class)
public class ScreenDump {

    @Test
    public void dumpLauncherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String grant = System.getProperty("grant", "");
        if (!grant.isEmpty()) shadowOf(app).grantPermissions(grant.split(","));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String entry = System.getProperty("entry", "");
        if (!entry.isEmpty()) intent = new Intent(Intent.ACTION_MAIN).setClassName(app, entry);
        long wait = Long.parseLong(System.getProperty("wait", "0"));
        String text = System.getProperty("type", "");
        String card = System.getProperty("card", "");
        if (!card.isEmpty()) shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        for (String server : System.getProperty("server", "").split(",")) {
            if (server.isEmpty()) continue;
            Thread main = new Thread(() -> { // a main that serves on: up once it has had 2 s
                try {
                    Class.forName(server).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            main.setDaemon(true);
            main.start();
            main.join(2000);
        }
        String[] steps = System.getProperty("click", "").split(",");
        int step = 0;
        while (intent != null) {
            if (intent.getComponent() == null) { // a screen of another app: what it is asked
                System.out.println("== " + intent + " " + intent.getExtras());
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
            if (!text.isEmpty() && activity.getWindow().getDecorView().findFocus() instanceof EditText) {
                type(activity, text);
                text = "";
            }
            NfcAdapter nfc = NfcAdapter.getDefaultAdapter(activity);
            if (!card.isEmpty() && nfc != null && shadowOf(nfc).isInReaderMode()) {
                ShadowCardIsoDep.present(activity, new IsoDepCard(Files.readString(Path.of(card))));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
                card = "";
            }
            for (View view; step < steps.length && (view = find(activity, steps[step].split("=", 2)[0])) != null; step++) {
                if (steps[step].contains("=")) ((TextView) view).setText(steps[step].split("=", 2)[1]);
                else view.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
                for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; Thread.sleep(50)) {
                    shadowOf(Looper.getMainLooper()).idle(); // what other threads post back meanwhile
                }
            }
            print(activity);
            intent = wait > 0 ? shadowOf(app).getNextStartedActivity() : null;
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

    /** The view named ID (or PACKAGE:id/ID) in the dialog shown, else on the activity's screen; null if neither has it. */
    private static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, name.contains(":") ? null : "id", activity.getPackageName());
        if (id == 0) return null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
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
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
