package app.callback;

import android.app.Dialog;

/**
 * Button callback of ConfirmDialog and NoticeDialog. Cancel does nothing unless overridden, since
 * most callers act only on confirm.
 */
public abstract class DialogCallback {
    public abstract void onConfirm(Dialog dialog);

    public void onCancel(Dialog dialog) {
    }
}
