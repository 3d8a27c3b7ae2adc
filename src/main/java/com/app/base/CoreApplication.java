/*
 * Tracks whether any activity is visible by counting started minus stopped activities in a
 * lifecycle callback registered in onCreate. It reports the 0-to-1 and 1-to-0 changes to an
 * optional AppStateListener. Resume events are routed to onAnyActivityResumed for subclasses.
 * onCreate also replaces the StrictMode VM policy and initialises ToastUtil, and
 * createNotificationChannel creates a high-importance channel once per id, remembered in
 * PrefsManager.
 */
package com.app.base;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import app.prefs.PrefsManager;

import app.toast.ToastUtil;

import app.util.AppLog;

public abstract class CoreApplication extends Application {

    /**
     * Example: A starts (0 to 1, onForeground), B starts (2), A stops (1, no callback), B stops
     * (0, onBackground).
     */
    public int activityCount = 0; // 记录已启动的 Activity 数量
    public AppStateListener appStateListener; // 用于回调通知前后台状态

    // Activity 生命周期回调
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count changes even with no listener, so a listener set later still sees the
            // right state.
            if (activityCount == 0 && appStateListener != null) {
                appStateListener.onForeground(); // 应用进入前台
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onAnyActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0 && appStateListener != null) {
                appStateListener.onBackground(); // 应用进入后台
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void onAnyActivityResumed(Activity activity) {
    }

    public void createNotificationChannel(String id, String name, String description) {
        // Below API 26 nothing happens and no flag is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The pref key is the channel id itself; once it is stored true, the method returns
            // without touching NotificationManager, even if the channel was removed since.
            if (PrefsManager.getInstance(this).getBoolean(id)) {
                AppLog.info("通知渠道: " + id + " 已创建");
                return;
            }
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // Written only after the channel is created, so a throwing createNotificationChannel
            // leaves the flag unset and a later call retries.
            PrefsManager.getInstance(this).putBoolean(id, true);
        }
    }

    // 设置前后台状态监听器
    public void setAppStateListener(AppStateListener listener) {
        // Only one listener is kept; a new one replaces the old, and null stops the callbacks
        // while counting goes on.
        this.appStateListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // 适配 N ,io.file.FileUriExposedException
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a policy from a fresh builder with no detections turned on, replacing the
            // earlier VM policy.
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // 注册 Activity 生命周期回调
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        //初始化Toast工具类
        ToastUtil.init(this);
    }

    // 定义监听器接口
    public interface AppStateListener {
        void onBackground();

        void onForeground();
    }
}
