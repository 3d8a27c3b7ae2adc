package com.tormeza.aichat.app;

import com.app.base.CoreApplication;
import com.app.module.AppConfig;
import com.app.module.BaseRuntimeData;
import com.tormeza.aichat.R;

import app.api.NavigatorImpl;

/**
 * Builds the AppConfig (the API base URL comes from the base_url string, the channel from the channel
 * string the build fills) and runs the first init stage; the second stage runs once the launcher has
 * consent and the oaid.
 */
public class MyApplication extends CoreApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig appConfig = new AppConfig();
        appConfig.url = getString(R.string.base_url);
        appConfig.channel = getString(R.string.channel);
        appConfig.debug = AppConstants.debug;
        appConfig.packageName = getPackageName();
        appConfig.appFunctionRouter = new AppRouter();
        NavigatorImpl.getInstance().setRuntimeData(BaseRuntimeData.getInstance());
        BaseRuntimeData.getInstance().init(this, appConfig);
    }

    /**
     * Creates the notification channel, then runs the second init stage (analytics, request
     * params, push, crash reporting).
     */
    public void initNotificationChannel() {
        createNotificationChannel("default", getString(R.string.app_name), getString(R.string.app_name));
        BaseRuntimeData.getInstance().initServices(this);
    }
}
