/*
 * Builds a full-width confirm dialog from the dialog_confirm layout and sends its two button
 * clicks to one DialogCallback.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.base.R$id;
import com.app.base.R$layout;
import com.app.core.R$style;

import app.callback.DialogCallback;
import app.request.AppDialog;

/**
 * Message with a cancel (left) and a confirm (right) button; the title shows only once set. Both
 * buttons call the callback first and then dismiss.
 */
public class ConfirmDialog extends AppDialog implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Must not be null: onClick calls it without a check.
     */
    public DialogCallback callback;

    public ConfirmDialog(Context context, int contentRes, DialogCallback callback) {
        // Resolves the string resource and delegates, so both constructors set the dialog up the
        // same way.
        this(context, context.getString(contentRes), callback);
    }

    public ConfirmDialog(Context context, String content, DialogCallback callback) {
        super(context, R$style.base_dialog);

        // Set before the findViewById calls below, which would find nothing without the inflated
        // layout.
        setContentView(R$layout.dialog_confirm);

        this.callback = callback;

        Window window = getWindow();
        // Overrides the theme's window size: full screen width, with the height following the
        // content.
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);

        titleView = findViewById(R$id.tv_title);
        // Hidden with GONE until setTitleText is called, so a dialog without a title leaves no
        // empty gap.
        titleView.setVisibility(View.GONE);
        contentView = findViewById(R$id.tv_content);
        contentView.setText(content);
        cancelView = findViewById(R$id.tv_cancel);
        cancelView.setOnClickListener(this);
        confirmView = findViewById(R$id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setLeftText(String text) {
        cancelView.setText(text);
    }

    public void setRightText(String text) {
        confirmView.setText(text);
    }

    /**
     * Resource variant of setRightText; the left button has no resource variant.
     */
    public void setConfirmText(int resId) {
        confirmView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // Any other view counts as cancel; only the two buttons are registered with this listener.
        if (v.getId() == R$id.tv_confirm) {
            callback.onConfirm(this);
        } else {
            callback.onCancel(this);
        }
        // Runs after the callback returns, so the callback still sees the dialog open and can read
        // its views.
        dismiss();
    }
}
