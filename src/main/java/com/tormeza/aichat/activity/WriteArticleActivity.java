/*
 * Collects a description of an article and its length and sends them as a two-element JSON array
 * through ChatPresenter2. The clear button empties only the description field.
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
 * 文章写作
 */
public class WriteArticleActivity extends ExploreDetailBaseActivity {
    public EditText contentInput;
    public EditText lengthInput;

    /**
     * Only the description is cleared. The length field keeps its value.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                contentInput.setText("");
            }
        }
    };

    /**
     * Checks the content, then the length. The first empty one stops the send with its own toast.
     */
    @Override
    public void submitInput() {
        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.please_describe_writing_content);
            return;
        }

        String length = lengthInput.getText().toString();
        if (TextUtils.isEmpty(length)) {
            showToastRes(R.string.input_content_length);
            return;
        }

        // Sends [content, length] in that order, e.g. ["Spring","800"].
        List<String> contents = new ArrayList<>();
        contents.add(content);
        contents.add(length);

        Gson gson = new Gson();
        // Gson escapes quotes and line breaks in the description, so the array stays valid JSON.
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
        setContentView(R.layout.activity_write_article);
        super.initViews(savedInstanceState);

        contentInput = findViewById(R.id.et_content);
        lengthInput = findViewById(R.id.et_length);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            // Created once and reused, so every send goes through the same presenter.
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
