/*
 * Cleans up when the user removes the app's task. Startup starts this service, which allows no
 * binding and does its work only in onTaskRemoved. There it unregisters the scan and code
 * receivers kept in ReceiverVar and clears them, cancels the notifications MESSAGE_ID and
 * MESSAGE_ID1, and then stops itself.
 */
package kr.go.pridevel.android.ByongMu;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class UnCatchTaskService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only used in started form.
        return null;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {  Log.e("Error", "onTaskRemoved - " + rootIntent);

        // Each receiver is unregistered from the application context and its holder is nulled, so
        // a later call skips it. The listed exceptions are swallowed so that notification
        // cancelling below still runs.
        try {   if (ReceiverVar.getScanReceiver() != null)  {   getApplication().unregisterReceiver(ReceiverVar.getScanReceiver()); ReceiverVar.setScanReceiver(null);    }
            if (ReceiverVar.getCodeReceiver() != null)  {   getApplication().unregisterReceiver(ReceiverVar.getCodeReceiver()); ReceiverVar.setCodeReceiver(null);    }
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException ie) {}

        NotificationManager cancel = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        cancel.cancel(ReceiverVar.MESSAGE_ID);
        cancel.cancel(ReceiverVar.MESSAGE_ID1);

        stopSelf(); // 서비스를 종료시킨다.

    }
}
