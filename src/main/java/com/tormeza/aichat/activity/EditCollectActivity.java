/*
 * Edits the text of a saved Collect item passed in through the intent. The text is shown in an
 * EditText, and the title-bar save action hands the trimmed text to EditCollectPresenter. The
 * presenter's onSaved callback then closes the screen. The presenter is given the Collect in
 * initViews, before any save can be tapped.
 */
package com.tormeza.aichat.activity;

import app.callback.ResetListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.EditCollectPresenter;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.Collect;
import com.tormeza.aichat.R;

public class EditCollectActivity extends BaseActivity implements ResetListener {
    public EditText contentInput;
    public EditCollectPresenter presenter;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_title_left) {
                finish();
            } else if (view.getId() == R.id.view_title_right) {
                // Trimmed, so input made only of whitespace counts as empty and is refused with a
                // toast.
                String input = contentInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    showToastRes(R.string.please_input_feedback);
                    return;
                }
                presenter.editCollect(input);
            }
        }
    };

    @Override
    public void onSaved() {
        finish();
    }

    @Override
    public void onViewReady() {
        setTitle(R.string.edit);
        setTitleLeftIcon(R.drawable.ic_back, clickListener);
        setTitleRightTextRes(R.string.save, clickListener);
        getTitleRightText().setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect_edit);
        super.initViews(savedInstanceState);
        // With no Collect in the intent the screen closes at once, and contentInput is never
        // looked up.
        Collect collect = (Collect) getIntentParam();
        if (collect == null) {
            finish();
            return;
        }
        // The presenter has to hold the item before editCollect can be called from the save
        // button.
        presenter.setCollect(collect);
        contentInput = findViewById(R.id.et_content);
        contentInput.setText(collect.getText());
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new EditCollectPresenter(this);
        }
        return presenter;
    }
}
