/*
 * Runs the splash start-up. activate registers the device once, remembered by the "activity"
 * preference. Then initApp fetches the start config, stores counters, URLs and a token, and
 * navigates to the main screen no sooner than one second after this presenter was built. A null
 * reply goes to onNetworkError. A failed reply shows its reason and stays on the splash. The
 * "PrivacyPolicy" flag is read and written here, but activate does not check it.
 */
package app.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.Init;

import app.api.AppStore;
import app.service.PublicApi;
import app.service.UserService;
import app.callback.PauseListener;
import app.net.ResponseCallback;
import app.prefs.PrefsManager;
import app.request.BaseController;
import app.request.BaseView;
import app.util.AppLog;
import app.util.DateUtils;

public class SplashPresenter extends BaseController {

    private UserService api;

    private PublicApi userApi;

    public PauseListener view;

    /**
     * Captured at construction, so the one-second minimum display is measured from here, not from
     * activate.
     */
    private final long startTime = System.currentTimeMillis();

    private final long delayMillis = 1000L;

    public SplashPresenter(PauseListener view) {
        this.view=view;
        api =AppStore.getUserService();
        userApi = AppStore.getPublicApi();
    }

    public synchronized void activate() {
        AppLog.info("调用激活接口");
        Context context = BaseRuntimeData.getInstance().getContext();
        PrefsManager manager = PrefsManager.getInstance(context);
        boolean activity = manager.getBoolean("activity");
        // Once "activity" is stored, later launches skip device activation and go straight to
        // initApp.
        if (activity) {
            initApp();
        } else {
            api.activateDevice(new ResponseCallback<BaseProtocol>() {
                @Override
                public void onResponse(BaseProtocol baseProtocol) {
                    // A null response reaches onNetworkError. A failed response only shows a
                    // toast and does not navigate.
                    if (baseProtocol == null) {
                        showNetworkError();
                    } else {
                        if (baseProtocol.isSuccess()) {
                            PrefsManager prefsManager = PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext());
                            // The flag is stored before initApp, so a failure later in init does
                            // not repeat activation on the next launch.
                            prefsManager.putBoolean("activity", true);
                            initApp();
                        } else {
                            view.showToast(baseProtocol.getErrorReason());
                        }
                    }
                }
            });

        }
    }

    public void acceptPrivacy(Context context) {
        PrefsManager manager = PrefsManager.getInstance(context);
        manager.putBoolean("PrivacyPolicy", true);
    }


    /**
     * Holds navigation until delayMillis after startTime. Example: with 300 ms elapsed, onStartMain
     * is posted after 700 ms; with 1200 ms elapsed, it is called at once.
     */
    private void waitAndNavigate() {
        long delay = System.currentTimeMillis() - startTime;

        // The comparison is strict, so exactly 1000 ms elapsed still posts, with a delay of 0.
        if (delay > delayMillis) {
            view.onStartMain();
        } else {
            // Handler() binds to the Looper of the thread running this code, which is where
            // onStartMain is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.onStartMain();
                }
            }, delayMillis - delay);
        }
    }

    public void initApp() {
        AppLog.info("开始初始化");

        // Both values come from preferences stored by an earlier successful init.
        long time = getLong("alitokenExpireTime");
        String alitoken = getString("alitoken");
        boolean update = false;
        // request a new token when none is stored or it expires within five hours
        if (TextUtils.isEmpty(alitoken) || time - DateUtils.currentTimeMillis() <= 5 * 60 * 60 * 1000) {
            // Example: expiry 4 hours ahead gives 14400000 <= 18000000, so update is true. With 6
            // hours ahead it stays false.
            update = true;
        }
        userApi.init(update, new ResponseCallback<Init>() {
            @Override
            public void onResponse(Init init) {
                // A null response ends init with onNetworkError, the same callback showNetworkError uses.
                if (init == null) {
                    view.onNetworkError();
                    return;
                }
                if (handleProtocol(init)) {
                    if (init.isSuccess()) {
                        putBoolean("auth", init.isAuth());
                        // An empty image address keeps the earlier imageCloudUrl, while wsUrl is
                        // overwritten even when empty.
                        if (!TextUtils.isEmpty(init.getImageCloudAddress())) {
                            getAppConfig().imageCloudUrl = init.getImageCloudAddress();
                        }
                        getAppConfig().wsUrl = init.getWsUrl();
                        putInt("todayMaxToken", init.getTodayMaxToken());
                        putInt("inviteGiveUseNumber", init.getInviteGiveUseNumber());
                        putInt("adRewardVideo", init.getAdRewardVideo());
                        // The token and its expiry are stored only together, and only when a token
                        // came back. A reply without one keeps the old pair.
                        if (!TextUtils.isEmpty(init.getAliToken())) {
                            putLong("alitokenExpireTime", init.getExpireTime());
                            putString("alitoken", init.getAliToken());
                        }
                        // Navigation happens only after a successful init. A failed reply leaves
                        // the splash showing with a toast.
                        proceedAfterAuth();
                    } else {
                        view.showToast(init.getErrorReason());
                    }
                }
            }
        });
    }



    private void proceedAfterAuth() {
        AppLog.info(" auth:" + isAuthenticated() );
        waitAndNavigate();
    }

    /**
     * Reads the flag that acceptPrivacy writes.
     */
    public boolean isPrivacyAccepted(Context context) {
        PrefsManager manager = PrefsManager.getInstance(context);
        return manager.getBoolean("PrivacyPolicy");
    }

    private void showNetworkError() {
        view.onNetworkError();
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
