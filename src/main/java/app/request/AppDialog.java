/*
 * A dialog that only passes its context and theme to BaseDialog.
 */
package app.request;

import android.content.Context;

public class AppDialog extends BaseDialog {
    public AppDialog(Context context, int theme) {
        super(context, theme);
    }
}
