/*
 * Shows a full-width prompt with a caller-supplied title. Confirming opens the app market through
 * MessageHelper and also calls the public API's goMarket, while cancelling only closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormeza.aichat.R;

import app.request.AppDialog;
import app.api.AppStore;
import app.support.MessageHelper;

public class MessageDialog extends AppDialog implements View.OnClickListener {
    public MessageDialog(Context context, String title) {
        super(context, R.style.FullDialog);

        setContentView(R.layout.dialog_message);

        Window window = getWindow();
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);

        setCancelable(true);
        // The back key closes it but a touch outside does not, so the user must pick a button or
        // press back.
        setCanceledOnTouchOutside(false);

        TextView titleView = findViewById(R.id.dm_title);
        titleView.setText(title);

        View confirmView = findViewById(R.id.dm_confirm);
        confirmView.setOnClickListener(this);

        View cancelView = findViewById(R.id.dm_cancel);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dm_confirm) {
            MessageHelper.openMarket(getContext());

            AppStore.getPublicApi().goMarket(null);
        } else if (v.getId() == R.id.dm_cancel) {
        }

        // Runs for both buttons, after the market calls on confirm, so every tap on either view
        // closes the dialog.
        dismiss();
    }
}
