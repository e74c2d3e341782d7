package m.client.push.library.service;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push library's connection job (outside code): starts the keep-alive service (UPNSConnectService)
 * with an action and keeps whether it runs in the foreground; it connects to no push server.
 */
public class UPNSJobService {

    private static UPNSJobService instance;
    private boolean foregroundService;

    public static synchronized UPNSJobService getInstance() {
        if (instance == null) instance = new UPNSJobService();
        return instance;
    }

    /** Starts the keep-alive service with that action, in the foreground (it calls startForeground when created). */
    public void startConnectService(Context context, String action) {
        context.startForegroundService(new Intent(context, UPNSConnectService.class).setAction(action));
    }

    public boolean getIsForegroundService() {
        return foregroundService;
    }

    public void setForegroundService(boolean foregroundService) {
        this.foregroundService = foregroundService;
    }

    public void setScreenLock(boolean lock, Context context) {
    }

    public void actionReconnect(Context context, boolean force) {
    }
}
