/*
 * Checks the cleanup that UnCatchTaskService does when the app's task is removed, using the
 * service intent that setting up Startup sends. Before each test two notifications are posted
 * under the ids ReceiverVar names. ReceiverVar keeps its receivers in static fields, so each test
 * nulls them afterwards. The first test registers both receivers and expects them unregistered,
 * nulled and their notifications gone. The second shows the cleanup still finishes when a page
 * call created the receivers but nobody registered them.
 */
package kr.go.pridevel.android.ByongMu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task-removed cleanup (A12), as the app's start starts it. */
@RunWith(RobolectricTestRunner.class)
public class UnCatchTaskServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void postVaccineNotifications() {
        // The notifications are built with a channel id, so that channel is created first; a small
        // icon is set because notify rejects a notification without one.
        notifications.createNotificationChannel(new NotificationChannel("vaccine", "vaccine", NotificationManager.IMPORTANCE_LOW));
        for (int id : new int[] {ReceiverVar.MESSAGE_ID, ReceiverVar.MESSAGE_ID1}) {
            notifications.notify(id, new Notification.Builder(app, "vaccine").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        }
    }

    @After
    public void clearReceiverVar() {
        // ReceiverVar's receivers live in static state that outlives a single test, so they are
        // reset here.
        ReceiverVar.setScanReceiver(null);
        ReceiverVar.setCodeReceiver(null);
    }

    /** The service that the app's start asks for, created. */
    private UnCatchTaskService startedByTheApp() {
        // Setting up Startup is what sends the service intent; Robolectric only records it, so the
        // service is built and created by hand from that same intent.
        Robolectric.buildActivity(Startup.class).setup();
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(UnCatchTaskService.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildService(UnCatchTaskService.class, asked).create().get();
    }

    /** A12: the task removed, the receivers that ReceiverVar holds are unregistered, the two notifications cancelled, the service stopped. */
    @Test
    public void taskRemovedUnregistersAndCancels() {
        UnCatchTaskService service = startedByTheApp();
        // The test relies on constructing ReceiverVar to supply the two receivers read on the next
        // lines.
        new ReceiverVar();
        app.registerReceiver(ReceiverVar.getScanReceiver(), new IntentFilter("vaccine.SCAN"), Context.RECEIVER_NOT_EXPORTED);
        app.registerReceiver(ReceiverVar.getCodeReceiver(), new IntentFilter("vaccine.CODE"), Context.RECEIVER_NOT_EXPORTED);

        // Called directly, as the platform does when the task is removed.
        service.onTaskRemoved(new Intent());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("vaccine.SCAN")).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("vaccine.CODE")).isEmpty());
        assertNull(ReceiverVar.getScanReceiver());
        assertNull(ReceiverVar.getCodeReceiver());
        // size() counts the notifications still posted, so 0 means both ids were cancelled.
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A12, A3: receivers that ReceiverVar made but nobody registered (schemeData makes them) stop neither the cleanup nor ShutdownVaccine. */
    @Test
    public void receiversNeverRegisteredDoNotStopTheCleanup() throws Exception {
        Intent page = new Intent(app, BaseActivity.class).putExtra("TARGET_URL", "file:///android_asset/res/www/html/index.html");
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class, page).setup().get();
        // schemeData creates receivers without registering them; ShutdownVaccine then runs with
        // those in place and clears the notifications, as the zero count shows.
        ScreenDump.callPage(screen.getWebView(), "schemeData", "[]");
        ScreenDump.callPage(screen.getWebView(), "ShutdownVaccine", "[]");
        assertEquals(0, shadowOf(notifications).size());

        // Posts the two notifications again so the cleanup below has something to cancel.
        postVaccineNotifications();
        UnCatchTaskService service = startedByTheApp();
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that was
        // never registered, so reaching the asserts shows the cleanup got past such receivers.
        service.onTaskRemoved(new Intent());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
