/*
 * Sends and registers in-process broadcasts through one lazily created LocalBroadcastManager bound
 * to the application context. Each method initializes it first, so no separate setup call is
 * needed.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import app.api.NavigatorImpl;

public class LocalBroadcast {
    public static androidx.localbroadcastmanager.content.LocalBroadcastManager manager;

    public static void initManager() {
        if (manager == null) {
            manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(NavigatorImpl.getInstance().getAppController().getContext().getApplicationContext());
        }
    }

    public static void sendBroadcast(Intent intent) {
        initManager();
        manager.sendBroadcast(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, String action) {
        // Convenience form that builds a filter for a single action.
        registerReceiver(receiver, new IntentFilter(action));
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        initManager();
        manager.registerReceiver(receiver, filter);
    }
}
