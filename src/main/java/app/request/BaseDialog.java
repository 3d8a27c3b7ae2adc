/*
 * Dialog base whose presenter is built in the constructor by createPresenter, which yields null
 * unless a subclass overrides it.
 */
package app.request;

import android.app.Dialog;
import android.content.Context;

/**
 * 基类Dialog
 */
public class BaseDialog extends Dialog {
    public BaseErrorHandler presenter;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        presenter = createPresenter();
    }

    public BaseErrorHandler createPresenter() {
        return null;
    }
}
