/*
 * Collects a story theme and a target length and sends both as a JSON string array through the
 * ChatPresenter2 created in createPresenter. The clear button empties only the theme field.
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
 * 故事生成
 */
public class StoryCreationActivity extends ExploreDetailBaseActivity {
    public EditText themeInput;
    public EditText lengthInput;

    /**
     * Only the theme is cleared. The length field keeps its value for the next story.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                themeInput.setText("");
            }
        }
    };

    /**
     * Checks the theme, then the length, and stops at the first empty one with its toast. Sends a
     * two-element JSON array in that order, e.g. ["Dragon","500"].
     */
    @Override
    public void submitInput() {
        String theme = themeInput.getText().toString();
        if (TextUtils.isEmpty(theme)) {
            showToastRes(R.string.please_input_story_theme);
            return;
        }

        String length = lengthInput.getText().toString();
        if (TextUtils.isEmpty(length)) {
            showToastRes(R.string.please_input_story_length);
            return;
        }

        List<String> contents = new ArrayList<>();
        contents.add(theme);
        contents.add(length);

        // Gson escapes quotes and other special characters inside the user's text, so any input
        // still yields a valid JSON array.
        Gson gson = new Gson();
        String json1 = gson.toJson(contents);
        presenter.sendChat(json1);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        setClickListenerById(R.id.clear, clearListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_story_creation);
        super.initViews(savedInstanceState);

        themeInput = findViewById(R.id.et_content);
        lengthInput = findViewById(R.id.et_length);
    }

    @Override
    public BaseController createPresenter() {
        // Reuses an existing presenter, so repeated calls always return the same ChatPresenter2
        // instance.
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
