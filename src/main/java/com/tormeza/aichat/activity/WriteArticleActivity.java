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
            showToastRes(2131886458);
            return;
        }

        String length = lengthInput.getText().toString();
        if (TextUtils.isEmpty(length)) {
            showToastRes(2131886289);
            return;
        }

        // Sends [content, length] in that order, e.g. ["Spring","800"].
        List<String> contents = new ArrayList<>();
        contents.add(content);
        contents.add(length);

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
        // The layout is set before super.initViews, so the base setup runs with it in place.
        setContentView(2131492937);
        super.initViews(savedInstanceState);

        contentInput = findViewById(2131296498);
        lengthInput = findViewById(2131296505);
    }

    @Override
    public BaseController createPresenter() {
        // Only the first call creates the presenter.
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
