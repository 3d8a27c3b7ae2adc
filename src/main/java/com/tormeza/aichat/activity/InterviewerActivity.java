/*
 * Interview-practice screen on ExploreDetailBaseActivity. It adds the answer input and its clear
 * button, and sends each answer as a one-element JSON array through ChatPresenter2. The base class
 * streams the interviewer's reply and blocks new answers until that reply ends.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

import com.tormeza.aichat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InterviewerActivity extends ExploreDetailBaseActivity {
    public EditText inputView;


    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_input_clear) {
                inputView.setText("");
            }
        }
    };

    @Override
    public void submitInput() {
        String input = inputView.getText().toString();
        // Refuses only an empty answer, asking the user to respond; whitespace-only text is not
        // trimmed away.
        if (TextUtils.isEmpty(input)) {
            showToastRes(R.string.please_respond_interview);
            return;
        }
        List<String> inputs = new ArrayList<>();
        inputs.add(input);
        // Gson turns the answer into a single-item array, e.g. yes becomes ["yes"].
        String content = new Gson().toJson(inputs);
        presenter.sendChat(content);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setClickListenerById(R.id.iv_input_clear, clearClickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must come before super.initViews, which finds tv_content, tv_submit and tv_collect in
        // this layout.
        setContentView(R.layout.activity_interview);
        super.initViews(savedInstanceState);
        inputView = findViewById(R.id.tv_input);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
