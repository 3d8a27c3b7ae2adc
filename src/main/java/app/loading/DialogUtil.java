package app.loading;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app; showing a new one dismisses the previous.
 */
public class DialogUtil {
    public static ProgressDialog dialog;

    public static void showLoading(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, cancelable);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
