/*
 * Sends a single block of text for summarizing as a one-element JSON array through ChatPresenter2,
 * after checking that it is not empty. The clear button empties that text field.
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
 * 总结提炼
 */
public class SummaryExtractionActivity extends ExploreDetailBaseActivity {
    public EditText textInput;

    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                textInput.setText("");
            }
        }
    };

    /**
     * An empty field shows a toast and sends nothing. Otherwise the text is wrapped as, for
     * example, ["Meeting notes..."].
     */
    @Override
    public void submitInput() {
        String text = textInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToastRes(R.string.please_describe_writing_content);
            return;
        }

        List<String> contents = new ArrayList<>();
        contents.add(text);

        Gson gson = new Gson();
        // Gson escapes quotes and line breaks in the pasted text, so the array stays valid JSON.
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
        setContentView(R.layout.activity_summary_extraction);
        super.initViews(savedInstanceState);

        textInput = findViewById(R.id.et_content);
    }

    @Override
    public BaseController createPresenter() {
        // Creates the presenter only once and returns the same instance on later calls.
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
