/*
 * Base for the phone login screen that builds the consent line, a text with two tappable titles
 * that open the user agreement and privacy pages. It keeps the tick box, whose selected state
 * means agreed. A subclass that needs consent stores a code in pendingAction and calls
 * showAgreementDialog, and confirming the dialog ticks the box and replays the matching button
 * click. Both link pages are built from the app host of the controller that createPresenter
 * returns.
 */
package com.tormeza.aichat.activity;

import app.dialog.PrivacyDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActivity;
import com.app.module.WebForm;
import com.tormeza.aichat.R;

public abstract class PhoneLoginBaseActivity extends BaseActivity {

    public TextView agreementText;
    public ImageView agreementCheckBox;
    // Action to replay once the agreement is accepted: 1 login, 2 send code, 3 wechat, 5 qq
    public int pendingAction;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        agreementText = findViewById(R.id.tv_agreement);
        agreementCheckBox = findViewById(R.id.iv_check);
    }

    @Override
    public void onViewReady() {
        SpannableString text = new SpannableString(getString(R.string.agreement_content));
        // The first 《…》 pair becomes the user-agreement link and the last pair becomes the privacy
        // link, with +1 so that the closing bracket is included. For example, in "Agree 《A》 and
        // 《B》" indexOf finds 《A》 and lastIndexOf finds 《B》. The string must hold at least one
        // pair, because indexOf returns -1 and gives an invalid span otherwise.
        text.setSpan(userAgreementSpan, text.toString().indexOf("《"), text.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), text.toString().indexOf("《"), text.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(privacyPolicySpan, text.toString().lastIndexOf("《"), text.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), text.toString().lastIndexOf("《"), text.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(text);
        setClickListenerById(R.id.iv_check, checkClickListener);
    }

    public View.OnClickListener checkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_check) {
                // A tap flips the selected state, which isAgreementChecked reads as the agreement
                // answer.
                agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            }
        }
    };

    public boolean isAgreementChecked() {
        return agreementCheckBox.isSelected();
    }

    /**
     * Ticks the box first, so the replayed click passes isAgreementChecked and does not open the
     * dialog again. A pendingAction of zero or below, or an unknown code, does nothing.
     */
    public void resumePendingAction(Activity activity) {
        if (pendingAction <= 0) {
            return;
        }
        agreementCheckBox.setSelected(true);
        if (pendingAction == 1) {
            findViewById(R.id.lay_login_confirm).performClick();
        } else if (pendingAction == 2) {
            findViewById(R.id.tv_send_verify).performClick();
        } else if (pendingAction == 3) {
            findViewById(R.id.iv_wechat).performClick();
        } else if (pendingAction == 5) {
            findViewById(R.id.iv_qq).performClick();
        }
    }

    /**
     * Confirming replays the parked action; cancelling leaves both the box and pendingAction as
     * they were.
     */
    public void showAgreementDialog() {
        PrivacyDialog agreementDialog = new PrivacyDialog(this);
        agreementDialog.setCallback(new PrivacyDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                resumePendingAction(PhoneLoginBaseActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
        agreementDialog.show();
    }

    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
             // Opens WebviewActivity on the app host's "/userAgreement" page, which calls
             // createPresenter to reach the host.
             startActivityWithForm(WebviewActivity.class,new WebForm(createPresenter().getAppHost().getUrl("/userAgreement")));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the primary color with no underline, overriding ClickableSpan's
            // default link style.
            ds.setColor(getResources().getColor(R.color.primary));
            ds.setUnderlineText(false);
        }
    };

    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Same as the agreement link, but for the "/privacyPolicy" page.
            startActivityWithForm(WebviewActivity.class,new WebForm(createPresenter().getAppHost().getUrl("/privacyPolicy")));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.primary));
            ds.setUnderlineText(false);
        }
    };
}
