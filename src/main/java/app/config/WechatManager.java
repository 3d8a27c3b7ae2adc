/*
 * Drives WeChat login and customer service through one shared SDK handle. login remembers the
 * calling screen weakly and sends an auth request. The code the app later receives goes to
 * onLoginCode, which trades it for a token and profile on a background thread, builds a User and
 * posts it to the main thread. There, deliver hands the User to the screen through whichever
 * callback interfaces it implements. Customer service opens only when WeChat is installed.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.base.CoreActivity;
import com.app.module.AppConfig;
import com.app.module.BaseRuntimeData;
import com.app.module.User;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormeza.aichat.R;
import com.tormeza.aichat.app.AppConstants;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.callback.LoginCallback;
import app.sdk.SdkLoginCallback;
import app.util.AppLog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信管理类：登录、分享结果、客服<br>
 * 登录: login发起授权 → WXEntryActivity收到code → onLoginCode用AppConfig.wechatAppSecret换取用户信息 → 回调发起登录的页面
 */
public class WechatManager {
    /**
     * One instance for the whole app, made on the first getInstance call.
     */
    private static WechatManager instance;
    public final Context context;
    public final IWXAPI api;
    /** The screen that started the pending WeChat login. */
    public WeakReference<Activity> loginActivity;

    public WechatManager(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, AppConstants.WechatConfig.wechatAppId, true);
        // The app id is registered here, before this handle sends any request.
        api.registerApp(AppConstants.WechatConfig.wechatAppId);
    }

    public static synchronized WechatManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton never holds on to a screen.
            instance = new WechatManager(context.getApplicationContext());
        }
        return instance;
    }

    public static WechatManager createApi(Context context) {
        return getInstance(context);
    }

    public static AppConfig config() {
        return BaseRuntimeData.getInstance().getAppConfig();
    }

    /** 是否安装了微信 */
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    public boolean isThirdLoginEnabled() {
        return isAvailable();
    }

    /** 是否可以打开微信客服 */
    public boolean isEnabled() {
        // Customer service also needs a non-empty corpId in the runtime AppConfig.
        return isAvailable() && !TextUtils.isEmpty(config().corpId);
    }

    /** 打开微信客服（AppConfig.corpId, AppConfig.serviceUrl） */
    public void openFeedback() {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = config().corpId;
        req.url = config().serviceUrl;
        api.sendReq(req);
    }

    /** 商务合作：打开微信客服 */
    public void execute() {
        // Checks installation first so the user sees a toast instead of a request that goes
        // nowhere.
        if (!isAvailable()) {
            Toast.makeText(context, R.string.no_installed_weixin, Toast.LENGTH_SHORT).show();
            return;
        }
        openFeedback();
    }

    public void login(Activity activity) {
        // Stored before sending so onLoginCode can find the screen; a weak reference lets a closed
        // screen be collected in the meantime.
        loginActivity = new WeakReference<>(activity);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // If the SDK refuses the request, the not-installed toast is shown and, for a
        // CoreActivity, its loading indicator stops, since no code will follow.
        if (!api.sendReq(req)) {
            Toast.makeText(context, R.string.no_installed_weixin, Toast.LENGTH_SHORT).show();
            if (activity instanceof CoreActivity) {
                ((CoreActivity) activity).cancelLoading();
            }
        }
    }

    public void loginWithWechat(Activity activity) {
        login(activity);
    }

    public void onShareResult(int errCode) {
        AppLog.info("微信分享结果 errCode:" + errCode);
    }

    /**
     * Exchanges the authorization code for the user's openid, unionid and profile off the main
     * thread, then hands them to the screen that started the login.
     */
    public void onLoginCode(final String code) {
        // Cleared at once, so a repeated code for the same login is ignored; if the screen has
        // closed, the login ends here.
        final Activity activity = loginActivity == null ? null : loginActivity.get();
        loginActivity = null;
        if (activity == null) {
            return;
        }
        // getJson blocks on the network, so the exchange runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject token = getJson("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                            + AppConstants.WechatConfig.wechatAppId + "&secret=" + config().wechatAppSecret
                            + "&code=" + code + "&grant_type=authorization_code");
                    // getString throws when the reply has no openid, which ends in the catch
                    // below.
                    String openId = token.getString("openid");
                    JSONObject info = getJson("https://api.weixin.qq.com/sns/userinfo?access_token="
                            + token.getString("access_token") + "&openid=" + openId);
                    final User user = new User();
                    user.setWeixinToken(openId);
                    // Prefers the unionid from the profile and falls back to the one in the token
                    // reply; optString gives "" when both lack it.
                    user.setWeixinUnionid(info.optString("unionid", token.optString("unionid")));
                    user.setNickname(info.optString("nickname"));
                    user.setAvatarUrl(info.optString("headimgurl"));
                    // WeChat: 1 male, 2 female; the app: 0 male, 1 female, 2 unknown.
                    int sex = info.optInt("sex");
                    user.setSex(sex == 1 ? 0 : sex == 2 ? 1 : 2);
                    // Posted to the main thread because the screen callbacks touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(activity, user);
                        }
                    });
                } catch (Exception e) {
                    // Any failure is only logged, and the screen gets no callback.
                    AppLog.warn("微信登录失败:" + e);
                }
            }
        }).start();
    }

    /**
     * The credentials (openid, unionid) go to onSdkLogin, which the account screen binds; the user
     * goes to onWeixinLogin, which the login screens log in with.
     */
    public static void deliver(Activity activity, User user) {
        // The two checks are independent, so a screen that implements both interfaces gets both
        // calls.
        if (activity instanceof SdkLoginCallback) {
            ((SdkLoginCallback) activity).onSdkLogin(user.getWeixinToken(), user.getWeixinUnionid());
        }
        if (activity instanceof LoginCallback) {
            ((LoginCallback) activity).onWeixinLogin(user);
        }
    }

    public static JSONObject getJson(String url) throws Exception {
        // execute is synchronous, so this must not run on the main thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A reply that is not a JSON object throws here; finally closes the response either
            // way.
            return new JSONObject(response.body().string());
        } finally {
            response.close();
        }
    }
}
