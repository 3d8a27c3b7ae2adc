/*
 * Shows a full-width, content-height dialog whose confirm view hands the stored activity to the
 * shared WechatManager instance, while the close view, the back key or a touch outside closes it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tormeza.aichat.R;

import app.config.WechatManager;
import app.request.AppDialog;

/**
 * Bottom-less full-width dialog. Confirm runs WechatManager but leaves the dialog open, and only the
 * close view dismisses it.
 */
public class ActionDialog extends AppDialog {
    /**
     * Held for the click handler, which passes it to WechatManager.getInstance on every confirm
     * tap.
     */
    public Activity activity;

    public ActionDialog(Activity activity) {
        super(activity, R.style.FullDialog);

        setContentView(R.layout.dialog_action);

        Window window = getWindow();
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.activity = activity;
        findViewById(R.id.brdActionClose).setOnClickListener(onClickListener);
        findViewById(R.id.ai_confirm).setOnClickListener(onClickListener);
    }

    /**
     * Both views share this listener, and it branches on the view id, so any other view given this
     * listener does nothing.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ai_confirm) {
                WechatManager.getInstance(activity).execute();
            } else if (v.getId() == R.id.brdActionClose) {
                dismiss();
            }
        }
    };
}
