/*
 * Edits or creates a template made of a title, introduction, prompt tip and content, and saves it
 * through TemplatePresenter. When the intent carries a Template, initViews passes it to the
 * presenter and prefills the four fields. The confirm text in the title bar validates the fields
 * and calls saveTemplate, and onDone, the DoneListener callback, closes the screen.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.callback.DoneListener;
import app.presenter.TemplatePresenter;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.Template;
import com.tormeza.aichat.R;

// 体验中心-创建模板页面
public class CreateTemplateActivity extends BaseActivity implements DoneListener {

    private TextView titleView;
    private TextView introductionView;
    private TextView promptTipView;
    private TextView contentView;
    private TemplatePresenter presenter;

    @Override
    public void onViewReady() {
        setTitle(R.string.text_custom_temple);
        setTitleLeftIcon(R.drawable.left_back, clickListener);

        // The back icon and the confirm text share clickListener; the confirm text is tinted with
        // the accent color.
        setTitleRightTextRes(R.string.text_confirm, clickListener);
        getTitleRightText().setTextColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_template);
        super.initViews(savedInstanceState);

        titleView = findViewById(R.id.title_text);
        introductionView = findViewById(R.id.introduction_input);
        promptTipView = findViewById(R.id.prompt_tip_input);
        contentView = findViewById(R.id.note_input);
        // presenter is used here, so createPresenter must have run already; with no intent param
        // the fields start empty and nothing is set on the presenter.
        Template edit = (Template) getIntentParam();
        if (edit != null) {
            presenter.setTemplate(edit);
            titleView.setText(edit.getTitle());
            introductionView.setText(edit.getIntroduction());
            promptTipView.setText(edit.getPromptTip());
            contentView.setText(edit.getContent());
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_title_left) {
                finish();
            } else if (view.getId() == R.id.view_title_right) {
                // Fields are read untrimmed and then checked in order title, introduction, prompt
                // tip, content; the first empty one shows its toast and stops the save, so text of
                // only spaces counts as filled.
                String title = titleView.getText().toString();
                String introduction = introductionView.getText().toString();
                String promptTip = promptTipView.getText().toString();
                String content = contentView.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToastRes(R.string.text_error_title);
                    return;
                }
                if (TextUtils.isEmpty(introduction)) {
                    showToastRes(R.string.text_error_introduction);
                    return;
                }
                if (TextUtils.isEmpty(promptTip)) {
                    showToastRes(R.string.text_error_prompt_tip);
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showToastRes(R.string.text_error_content);
                    return;
                }
                presenter.saveTemplate(title, introduction, promptTip, content);

            }
        }
    };

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            // Created once and reused, so initViews and the click handler work on the same
            // presenter.
            presenter = new TemplatePresenter(this);
        }
        return presenter;
    }
}
