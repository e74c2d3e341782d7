/*
 * Runs a push-library service as a foreground service, so that push reconnect work can run, and
 * stops it again on command or after a timer. onCreate and the restart command share one start
 * sequence: set the screen lock, post notification id 1, then mark the service as foreground in
 * the UPNSJobService singleton. The stop paths call foreGroundStop, which leads to onDestroy, and
 * onDestroy clears that flag and the lock again. On API 26 and above the nested O helper builds
 * the notification channel and the notification.
 */
package m.client.push.library.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import m.client.push.library.common.Logger;
import m.client.push.library.utils.PushUtils;

public class UPNSConnectService extends Service {

    /**
     * Returns null, so clients cannot bind; the service runs only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        Logger.e("Inside onCreate() API");

        // The setup runs only while the shared foreground flag is false. The flag is set at the
        // end of the setup and cleared in onDestroy, so a second create while the service is
        // running skips the lock and flag steps.
        if(UPNSJobService.getInstance().getIsForegroundService() == false){
            Logger.i("start service");

            UPNSJobService.getInstance().setScreenLock(true, UPNSConnectService.this);

            // From Android 8 a foreground notification needs a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above the O helper creates the channel and calls startForeground
                // with id 1.
                O.createNotification(this);
            }
            else{
                Notification.Builder builder = new Notification.Builder(this);
                builder.setContentTitle("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                }

                // Every path uses id 1, so each startForeground call replaces the same
                // notification rather than adding another.
                startForeground(1, builder.getNotification());
            }

            UPNSJobService.getInstance().setForegroundService(true);
        }
    }

    /**
     * Ends the foreground state and the service; stopSelf leads to onDestroy, which resets the
     * shared flag and the screen lock.
     */
    private void foreGroundStop(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            stopForeground(true);
            stopForeground(1);
            stopSelf();
        } else {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.d(intent.getAction());

        // startForeground runs for every command before the action is checked, so even a stop
        // command posts the notification first; a service started with startForegroundService must
        // call startForeground promptly or the system ends it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            O.createNotification(this);
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }

            startForeground(1, builder.getNotification());//시작서비스
        }


        // This action is matched with contains, so a prefixed name such as
        // "pkg.ACTION_FOREGROUND_STOP" matches; the restart and UPNS stop actions must equal their
        // strings exactly.
        if (intent.getAction().contains(".ACTION_FOREGROUND_STOP")) {
            if(UPNSJobService.getInstance().getIsForegroundService() == true) {
                foreGroundStop();
            }
        }
        else if(intent.getAction().equals(".RESTART_PUSHSERVICE")){

            if(UPNSJobService.getInstance().getIsForegroundService() == false){
                Logger.i("start service");

                UPNSJobService.getInstance().setScreenLock(true, UPNSConnectService.this);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    O.createNotification(this);
                } else {
                    Notification.Builder builder = new Notification.Builder(this);
                    builder.setContentTitle("");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                    }

                    startForeground(1, builder.getNotification());//시작서비스
                }

                UPNSJobService.getInstance().setForegroundService(true);
            }

            // The run time defaults to 15000 ms (1000 × 15). A stored value replaces it, and if
            // the read throws, the default stays.
            int KEY_FOREGROUND_SERVICE_RUN_TIME = 1000 * 15;
            try{
                KEY_FOREGROUND_SERVICE_RUN_TIME = PushUtils.getIntFromStorage("KEY_FOREGROUND_SERVICE_RUN_TIME", UPNSConnectService.this, KEY_FOREGROUND_SERVICE_RUN_TIME);
            } catch (Exception e) {
            }

            // After the delay the service stops only if the flag is still true, so if it was
            // already destroyed it is not stopped a second time.
            Handler timer = new Handler();
            timer.postDelayed(new Runnable() {
                public void run() {
                    if(UPNSJobService.getInstance().getIsForegroundService() == true) {
                        foreGroundStop();
                    }
                }
            }, KEY_FOREGROUND_SERVICE_RUN_TIME);

            if (intent != null && intent.getAction().equals(".RESTART_PUSHSERVICE")) {
                // A reconnect is requested on every restart command, even when the service was
                // already in the foreground.
                UPNSJobService.getInstance().actionReconnect(this, false);
            }
        }
        else if(intent.getAction().equals("ACTION_UPNS_STOP")){
            if(UPNSJobService.getInstance().getIsForegroundService() == true) {
                // Only while the service is in the foreground, this cancels the notification with
                // this tag and id 1, then stops the service.
                NotificationManager nm = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(".DOZE_DUMMY_STRING", 1);

                foreGroundStop();
            }
        }

        // START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
        // command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("inside onDestroy() API");

        // Clearing both lets the next onCreate or restart command run the foreground setup again.
        UPNSJobService.getInstance().setScreenLock(false, UPNSConnectService.this);
        UPNSJobService.getInstance().setForegroundService(false);
    }

    /**
     * Holds the API 26+ calls; channels and the channel-id Builder constructor exist only from
     * that level.
     */
    public static class O {
        public static void createNotification(Service service) {
            service.startForeground(1,
                    buildNotification(service, createChannel(service)));
        }

        private static Notification buildNotification(Service service, String channelId){
            Icon icon1 = null;
            // A 1x1 bitmap becomes the small icon; the notification gets no title or text.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Notification.Builder builder = new Notification.Builder(service, channelId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }

            icon1 = Icon.createWithBitmap(bitmap);
            builder.setSmallIcon(icon1);

            return builder.build();
        }

        /**
         * The channel id and name are both the application label, or the package name if the
         * lookup throws. The channel uses IMPORTANCE_MIN and a one-entry vibration pattern of 0.
         * Creating a channel whose id already exists adds no second channel.
         */
        private static String createChannel(Service service){

            String appName = service.getPackageName();
            try {
                appName = (String) service.getPackageManager().getApplicationLabel(service.getPackageManager().getApplicationInfo(service.getPackageName(), PackageManager.MATCH_UNINSTALLED_PACKAGES));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setVibrationPattern(new long[]{ 0 });
            notificationManager.createNotificationChannel(notificationChannel);
            return appName;
        }
    }
}
