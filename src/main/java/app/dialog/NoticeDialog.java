/*
 * Shows a full-width notice with a title and a confirm view that reports to a DialogCallback
 * before closing. A close view and the back key also close it until setLocked(true) removes both,
 * leaving confirm as the user's only way out. Icon and subtitle views are kept as fields for
 * callers to fill.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeza.aichat.R;

import app.callback.DialogCallback;
import app.request.AppDialog;

public class NoticeDialog extends AppDialog implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView closeView;
    public DialogCallback callback;

    /**
     * The flag is only recorded here, and the confirm and close handling never read it.
     */
    public boolean locked;

    public NoticeDialog(Context context, String title, DialogCallback callback) {
        super(context, R.style.FullDialog);

        setContentView(R.layout.dialog_notice);

        this.callback = callback;

        Window window = getWindow();
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        iconView = findViewById(R.id.notice_icon);
        View confirmView = findViewById(R.id.notice_confirm);
        confirmView.setOnClickListener(this);

        titleView = findViewById(R.id.dm_title);
        titleView.setText(title);
        subtitleView = findViewById(R.id.notice_subtitle);
        closeView = findViewById(R.id.brdActionClose);
        closeView.setOnClickListener(this);
    }

    /**
     * Locking is one-way: passing false stores the flag but does not show the close view again or
     * restore cancelling.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;

        if (locked) {
            closeView.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.notice_confirm) {
            // The callback runs while the dialog is still showing and is called without a null
            // check, so a callback must be supplied whenever confirm can be tapped.
            callback.onConfirm(this);
            dismiss();
        } else if (v.getId() == R.id.brdActionClose) {
            dismiss();
        }
    }
}
