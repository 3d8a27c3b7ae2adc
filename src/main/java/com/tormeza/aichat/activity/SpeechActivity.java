/*
 * Takes a speech theme from one text field and sends it to the chat presenter as a JSON array.
 * initViews inflates the layout and finds the field after the base setup, and onViewReady hooks up
 * the clear button. submitInput refuses an empty theme with a toast. createPresenter builds a
 * single ChatPresenter2 and returns it on later calls.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormeza.aichat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

/**
 * 演讲稿
 */
public class SpeechActivity extends ExploreDetailBaseActivity {
    public EditText themeInput;

    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the clear button empties the field; any other view passed here is ignored.
            if (view.getId() == R.id.clear) {
                themeInput.setText("");
            }
        }
    };

    /**
     * Sends the theme as a one-element JSON array.
     */
    @Override
    public void submitInput() {
        String theme = themeInput.getText().toString();
        if (TextUtils.isEmpty(theme)) {
            showToastRes(R.string.please_input_speech_theme);
            return;
        }

        List<String> contents = new ArrayList<>();
        contents.add(theme);
        // For the theme "graduation", Gson writes ["graduation"].
        presenter.sendChat(new Gson().toJson(contents));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setClickListenerById(R.id.clear, clearListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speech);
        super.initViews(savedInstanceState);
        themeInput = findViewById(R.id.et_content);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
