/*
 * Polls BaseRuntimeData every 50 ms on pollHandler until isOaidFinish is true, then calls
 * onOaidFinished and posts nothing more. Nothing here sends the first message, so a subclass
 * starts the loop by sending messageWhat.
 */
package com.app.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.module.BaseRuntimeData;

public abstract class BaseLauncherActivity extends BaseActivity {
    public int messageWhat = 1;
    public Handler pollHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (BaseRuntimeData.getInstance().isOaidFinish()) {
                onOaidFinished();
            } else {
                pollHandler.sendEmptyMessageDelayed(messageWhat, 50);
            }
        }
    };

    public abstract void onOaidFinished();
}
