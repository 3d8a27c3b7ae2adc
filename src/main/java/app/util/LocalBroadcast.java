package app.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import app.api.NavigatorImpl;

public class LocalBroadcast {
    public static w0.a_2 manager;

    /**
     * Created once, on first use by either send or register. The application context is used so no
     * activity is held.
     */
    public static void initManager() {
        if (manager == null) {
            manager = w0.a_2.b(NavigatorImpl.getInstance().getCore().getContext().getApplicationContext());
        }
    }

    public static void sendBroadcast(Intent intent) {
        initManager();
        manager.c(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new IntentFilter(action));
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        initManager();
        manager.registerReceiver(receiver, filter);
    }
}
