/*
 * Concrete singleton of RuntimeData whose user is a BaseUser with three extra fields, useNumber,
 * answerPlay and bindInviteCode, kept in prefs alongside the base fields. initLoginUser and
 * setUser extend the base behaviour to load or save those three keys. The setters write prefs and
 * the in-memory user together. initPush installs a receiver that routes a clicked notification's
 * payload through AppConfig.appFunctionRouter and keeps the registration id as pushToken.
 */
package com.app.module;

import android.content.Context;

import com.app.module.protocol.bean.BaseUser;
import com.mixpush.core.MixPushClient;
import com.mixpush.core.MixPushMessage;
import com.mixpush.core.MixPushPlatform;
import com.mixpush.core.MixPushReceiver;

import app.prefs.PrefsManager;

import app.util.AppLog;

public class BaseRuntimeData extends RuntimeData {
    private BaseUser user;
    private static BaseRuntimeData instance;
    /**
     * Installed on MixPushClient by initPush before registration starts.
     */
    private MixPushReceiver mixPushReceiver = new MixPushReceiver() {
        // 应用在前台或后台通过通知栏唤起App时该方法被调用
        @Override
        public void onNotificationMessageClicked(Context context, MixPushMessage message) {
            AppLog.info("Base onNotificationMessageClicked clientUrl:" + message.getPayload());
            getAppConfig().appFunctionRouter.routeUrl(message.getPayload());
        }

        @Override
        public void onRegisterSucceed(Context context, MixPushPlatform platform) {
            AppLog.info("onRegisterSucceed platform:" + platform.toString());
            // The registration id becomes the value getPushToken returns.
            pushToken = platform.getRegId();

        }
    };

    public static synchronized BaseRuntimeData getInstance() {
        if (instance == null) {
            instance = new BaseRuntimeData();
        }
        return instance;
    }

    private BaseRuntimeData() {
    }

    @Override
    public void initLoginUser() {
        super.initLoginUser();
        // Runs after the base fields load, and reads these three keys whether or not the user is
        // logged in, with 0 as the default for the two counters.
        getUser().setUseNumber(PrefsManager.getInstance(context).getIntOrDefault("useNumber", 0));
        getUser().setAnswerPlay(PrefsManager.getInstance(context).getIntOrDefault("answerPlay", 0));
        getUser().setBindInviteCode(PrefsManager.getInstance(context).getString("bindInviteCode"));
        isLogin();
    }


    @Override
    public void initPush() {
        // The receiver is set before super.initPush calls register, so it is already in place when
        // registration starts.
        MixPushClient.getInstance().setPushReceiver(mixPushReceiver);
        super.initPush();
    }

    @Override
    public void logout(String sid) {
        super.logout(sid);
    }

    public void setAnswerPlay(int answerPlay) {
        PrefsManager.getInstance(context).putInt("answerPlay", answerPlay);
        user.setAnswerPlay(answerPlay);
    }

    public void setBindInviteCode(String code) {
        PrefsManager.getInstance(context).putString("bindInviteCode", code);
        user.setBindInviteCode(code);
    }

    public void setUser(BaseUser user) {
        // The field is set before the base call so that later getUser calls return this object
        // instead of creating an empty BaseUser.
        this.user = user;
        super.setUser(user);
        PrefsManager.getInstance(context).putInt("useNumber", user.getUseNumber());
        PrefsManager.getInstance(context).putInt("answerPlay", user.getAnswerPlay());
        PrefsManager.getInstance(context).putString("bindInviteCode", user.getBindInviteCode());
    }

    @Override
    public BaseUser getUser() {
        // Created on demand, so getUser never returns null and initLoginUser can fill a user
        // before any setUser call.
        if (user == null)
            user = new BaseUser();
        return user;
    }
}
