/*
 * Lets the user bind an invite code once, after which the bound code is shown instead of the
 * input. refreshInviteCode picks between the two states from the presenter's user. It runs at the
 * end of initViews and through InviteCodeListener. The save action passes the typed code to
 * InviteCodePresenter.bindInviteCode.
 */
package com.tormeza.aichat.activity;

import callback.InviteCodeListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.InviteCodePresenter;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;

public class InviteCodeActivity extends BaseActivity implements InviteCodeListener {
    public EditText codeInput;
    public InviteCodePresenter presenter;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_save) {
                // Not trimmed, so a code made of spaces passes the empty check and is sent as is.
                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToastRes(R.string.invite_code_empty);
                    return;
                }
                presenter.bindInviteCode(code);
            } else if (view.getId() == R.id.view_title_left) {
                finish();
            }
        }
    };

    // Shows the bound invite code, or the input field when none is bound yet
    @Override
    public void refreshInviteCode() {
        String bindInviteCode = presenter.getUser().getBindInviteCode();
        if (TextUtils.isEmpty(bindInviteCode)) {
            // INVISIBLE keeps the code label's space in the layout, whereas the bound case uses
            // GONE to remove the input and save button entirely.
            setVisibilityById(R.id.tv_my_code, View.INVISIBLE);
            setVisibilityById(R.id.et_invite_code, View.VISIBLE);
            setVisibilityById(R.id.tv_save, View.VISIBLE);
        } else {
            setVisibilityById(R.id.tv_my_code, View.VISIBLE);
            setVisibilityById(R.id.et_invite_code, View.GONE);
            setVisibilityById(R.id.tv_save, View.GONE);
            // Formats the bound code into the my_code string, e.g. a code AB12 fills that string's
            // placeholder.
            setTextById(R.id.tv_my_code, getString(R.string.my_code, bindInviteCode));
        }
    }

    @Override
    public void onViewReady() {
        setClickListenerById(R.id.tv_save, clickListener);
        setTitleLeftIcon(R.drawable.ic_back, clickListener);
        setTitle(R.string.invitation_code);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_code);
        super.initViews(savedInstanceState);
        codeInput = findViewById(R.id.et_invite_code);
        // Runs after codeInput is found, so the first state shown matches the stored user before
        // any interaction.
        refreshInviteCode();
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new InviteCodePresenter(this);
        }
        return presenter;
    }
}
