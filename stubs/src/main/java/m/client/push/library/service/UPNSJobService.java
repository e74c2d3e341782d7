package m.client.push.library.service;

import android.content.Context;

/**
 * Stand-in for the push library's connection job (outside code): keeps whether the keep-alive service runs in the
 * foreground and holds the screen lock; it connects to no push server.
 */
public class UPNSJobService {

    private static UPNSJobService instance;
    private boolean foregroundService;
    private boolean screenLock;

    public static synchronized UPNSJobService getInstance() {
        if (instance == null) instance = new UPNSJobService();
        return instance;
    }

    public boolean getIsForegroundService() {
        return foregroundService;
    }

    public void setForegroundService(boolean foregroundService) {
        this.foregroundService = foregroundService;
    }

    public void setScreenLock(boolean lock, Context context) {
        screenLock = lock;
    }

    public void actionReconnect(Context context, boolean force) {
    }
}
