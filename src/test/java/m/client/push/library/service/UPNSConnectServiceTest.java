package m.client.push.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/** The push library's keep-alive service (A11), started as the library starts it. */
@RunWith(RobolectricTestRunner.class)
public class UPNSConnectServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void clearLibraryState() {
        UPNSJobService.getInstance().setForegroundService(false);
    }

    /** The library asks for the service with that action; the service so asked for is created and handed the intent. */
    private ServiceController<UPNSConnectService> start(String action) {
        UPNSJobService.getInstance().startConnectService(app, action);
        Intent asked = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(UPNSConnectService.class, asked).create().startCommand(0, 1);
    }

    /** A11: the restart action runs the service in the foreground, on a notification that SDK 35 takes, for its run time; destroyed, it clears its state. */
    @Test
    public void restartRunsInTheForegroundForItsRunTime() {
        ServiceController<UPNSConnectService> service = start(".RESTART_PUSHSERVICE");
        ShadowService shadow = shadowOf(service.get());

        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(1, shadow.getLastForegroundNotificationId());
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(app.getApplicationInfo().labelRes), notification.getChannelId());
        assertNotNull(notification.getSmallIcon());
        assertTrue(UPNSJobService.getInstance().getIsForegroundService());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(shadow.isForegroundStopped());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.isStoppedBySelf());

        service.destroy();
        assertFalse(UPNSJobService.getInstance().getIsForegroundService());
    }

    /** A11: with the library's channel setting off, the service created on Android 8 and later runs on a notification with its channel. */
    @Test
    public void channelSettingOffStillGivesAChannel() {
        app.getSharedPreferences("m.client.push", Context.MODE_PRIVATE).edit().putBoolean("KEY_USE_CHANNEL", false).commit();
        UPNSConnectService service = Robolectric.buildService(UPNSConnectService.class).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
    }

    /** A11: the foreground-stop action and the stop action (which also cancels the doze notification) leave the foreground and stop. */
    @Test
    public void stopActionsLeaveTheForeground() {
        notifications.notify(".DOZE_DUMMY_STRING", 1, new Notification.Builder(app, "doze").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        for (String action : new String[] {app.getPackageName() + ".ACTION_FOREGROUND_STOP", "ACTION_UPNS_STOP"}) {
            ServiceController<UPNSConnectService> service = start(action);
            assertTrue(action, shadowOf(service.get()).isForegroundStopped());
            assertTrue(action, shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
        assertEquals(0, shadowOf(notifications).size());
    }
}
