/*
 * Emoji-writing screen on top of ExploreDetailBaseActivity. It adds the input field and its clear
 * button, and turns the typed text into the chat request that ChatPresenter2 sends. Showing,
 * copying and sharing the reply stay in the base class.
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

public class EmojiActivity extends ExploreDetailBaseActivity {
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
        // Untrimmed check: a field of only spaces is still sent.
        if (TextUtils.isEmpty(input)) {
            showToastRes(R.string.please_input_content);
            return;
        }
        List<String> inputs = new ArrayList<>();
        inputs.add(input);
        // Serialised as a JSON array holding one string, e.g. a b becomes ["a b"].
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
        setContentView(R.layout.activity_write_emoji);
        // The base initViews finds its views in this layout, so setContentView has to run first.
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
