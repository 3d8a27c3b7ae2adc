/*
 * Builds a full-screen, non-cancellable consent dialog with a title made from the privacy tips
 * string plus the app name. In the agreement text, 《…》 ranges become coloured links without
 * underline, and tapping one opens WebviewActivity for base_url plus a path, passing the page
 * through NavigatorImpl. The confirm and cancel views each dismiss first and then notify the
 * optional ConfirmListener.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.module.WebForm;
import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.WebviewActivity;
import com.lihang.ShadowLayout;

import app.request.AppDialog;
import app.api.NavigatorImpl;
import app.util.AppLog;

public class PrivacyDialog extends AppDialog {
    public TextView titleView;
    public TextView agreementView;
    public ShadowLayout shadowLayout;
    public Activity activity;

    /**
     * onConfirm follows a tap on dp_confirm and cancel follows a tap on dp_cancel, each after the
     * dialog is dismissed.
     */
    public interface ConfirmListener {
        void onConfirm();
        void cancel();
    }

    public PrivacyDialog(Activity activity) {
        this(activity, R.style.FullDialog);
    }

    public PrivacyDialog(Activity activity, int theme) {
        super(activity, theme);

        this.activity = activity;

        setContentView(R.layout.dialog_privacy);

        Window window = getWindow();
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width  = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParam);

        // Neither back nor an outside touch closes it, so the user can only leave through the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.dp_title);
        titleView.setText(activity.getString(R.string.userPrivacyTips) + activity.getString(com.umeng.umzid.R.string.app_name));
        shadowLayout = findViewById(R.id.ad_shadow_layout);
        agreementView = findViewById(R.id.dm_title);

        // The text must hold at least one 《…》 pair. The first pair becomes the user agreement link
        // and the last pair the privacy link, and with a single pair both land on the same range.
        // For "a《X》b《Y》" the first range is [1,4) and the last is [5,8), brackets included.
        SpannableString agreementString = new SpannableString(getContext().getString(R.string.userPrivacyAgreementTips));
        // The name here still means the ClickableSpan field, because the local colour span of the
        // same name is declared on the next line and is not yet in scope.
        agreementString.setSpan(userAgreementSpan, agreementString.toString().indexOf("《"), agreementString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan userAgreementSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_agent));
        // The same range now gets the local colour span, which shadows the field; the privacy pair
        // below repeats this pattern.
        agreementString.setSpan(userAgreementSpan, agreementString.toString().indexOf("《"), agreementString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementString.setSpan(privacyPolicySpan, agreementString.toString().lastIndexOf("《"), agreementString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan privacyPolicySpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_agent));
        agreementString.setSpan(privacyPolicySpan, agreementString.toString().lastIndexOf("《"), agreementString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementView != null) {
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the text
            // would only show the colour.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(agreementString);
        }

        View cancelView = findViewById(R.id.dp_cancel);
        cancelView.setOnClickListener(clickListener);
        View confirmView = findViewById(R.id.dp_confirm);
        confirmView.setOnClickListener(clickListener);
    }

    public void setCancelText(int strId) {
        TextView cancelView = findViewById(R.id.dp_cancel);
        cancelView.setText(strId);
    }

    public void setConfirmText(int strId) {
        TextView confirmView = findViewById(R.id.dp_confirm);
        confirmView.setText(strId);
    }

    public ShadowLayout getShadowLayout() {
        return shadowLayout;
    }

    /**
     * Parses the text as HTML and replaces the plain title set in the constructor.
     */
    public void setTitleHtml(String htmlText) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(htmlText));
        }
    }

    /**
     * Unlike the constructor, this links only the last 《…》 pair, to the privacy policy; no user
     * agreement link is added.
     */
    public void setAgreementText(String agreement) {
        SpannableString agreementString = new SpannableString(agreement);
        agreementString.setSpan(privacyPolicySpan, agreementString.toString().lastIndexOf("《"), agreementString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan privacyPolicySpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_agent));
        agreementString.setSpan(privacyPolicySpan, agreementString.toString().lastIndexOf("《"), agreementString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (agreementView != null) {
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(agreementString);
        }
    }

    /**
     * Opens the "/userAgreement" page. updateDrawState removes the underline, so only the colour
     * span marks the link.
     */
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openWebUrl("/userAgreement");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * Works like the user agreement span but opens the "/privacyPolicy" page.
     */
    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            openWebUrl("/privacyPolicy");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * params is appended directly to the base_url setting and must start with "/".
     */
    public void openWebUrl(String params) {
        AppLog.info("openWebUrl activity:" + activity);
        // With no activity a tap does nothing beyond the log line.
        if (activity == null) {
            return;
        }

        // Plain string concatenation with no slash handling, so a base_url that ends in "/" would
        // produce a double slash.
        String url = activity.getString(R.string.base_url) + params;

        AppLog.info("openWebUrl url:" + url);

        Intent intent = new Intent(activity, WebviewActivity.class);
        WebForm webForm = new WebForm(url);
        // The page is handed over through the navigator params under "intentParam", not as an intent
        // extra, so WebviewActivity must read that key.
        NavigatorImpl.getInstance().putParam("intentParam", webForm);
        activity.startActivity(intent);
    }

    /**
     * Optional; both click branches check it for null.
     */
    public ConfirmListener callback;

    public void setCallback(ConfirmListener listener) {
        callback = listener;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dp_confirm) {
                // The dialog is dismissed before the listener runs, so the listener sees a closed
                // dialog and can open the next screen.
                dismiss();

                if (callback != null) {
                    callback.onConfirm();
                }
            } else if (v.getId() == R.id.dp_cancel) {
                dismiss();

                if (callback != null) {
                    callback.cancel();
                }
            }
        }
    };
}
