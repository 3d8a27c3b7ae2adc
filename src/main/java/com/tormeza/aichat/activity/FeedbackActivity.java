/*
 * Feedback form: on save, the email and content fields are passed as typed, untrimmed and
 * unchecked here, to FeedbackPresenter. The presenter's onFinish callback closes the screen.
 */
package com.tormeza.aichat.activity;

import app.callback.FinishListener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.presenter.FeedbackPresenter;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;

public class FeedbackActivity extends BaseActivity implements FinishListener {
    public EditText emailInput;
    public EditText contentInput;
    public FeedbackPresenter presenter;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_title_left) {
                finish();
            } else if (view.getId() == R.id.tv_save) {
                // No validation happens in this activity; empty or malformed values reach
                // submitFeedback unchanged.
                String email = emailInput.getText().toString();
                String content = contentInput.getText().toString();
                presenter.submitFeedback(email, content);
            }
        }
    };

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onViewReady() {
        setTitle(R.string.feedback);
        setTitleLeftIcon(R.drawable.ic_back, clickListener);
        setClickListenerById(R.id.tv_save, clickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.initViews(savedInstanceState);
        // The email is read from the view with the id tv_input_title.
        emailInput = findViewById(R.id.tv_input_title);
        contentInput = findViewById(R.id.tv_input);
    }

    @Override
    public BaseController createPresenter() {
        // Created lazily; later calls return the same presenter.
        if (presenter == null) {
            presenter = new FeedbackPresenter(this);
        }
        return presenter;
    }


}
