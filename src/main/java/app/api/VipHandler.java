package app.api;

import android.app.Dialog;

import com.tormeza.aichat.activity.VipActivity;

import app.callback.DialogCallback;
import app.widget.ConfirmDialog;

/**
 * Asks a user without VIP to open it: a confirm dialog over the current screen whose confirm
 * opens the VIP centre.
 */
public class VipHandler {

    /** Shows the message; from names where the prompt came from, and callers may leave it empty. */
    public void showOpenVip(String message, String from) {
        new ConfirmDialog(NavigatorImpl.getInstance().getCurrentActivity(), message, new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                NavigatorImpl.getInstance().openPage(VipActivity.class);
            }
        }).show();
    }
}
