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
    public EditText titleInput;
    public EditText contentInput;

    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                titleInput.setText("");
            }
        }
    };

    /**
     * Checks the title, then the content, and stops at the first empty one with its toast. Sends a
     * two-element JSON array in that order, e.g. ["Dragon","A cave"].
     */
    @Override
    public void submitInput() {
        String title = titleInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToastRes(2131886487);
            return;
        }

        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastRes(2131886486);
            return;
        }

        List<String> contents = new ArrayList<>();
        contents.add(title);
        contents.add(content);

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
        // The layout is set before super.initViews, so the base setup runs with this layout in
        // place.
        setContentView(2131492929);
        super.initViews(savedInstanceState);

        titleInput = findViewById(2131296498);
        contentInput = findViewById(2131296505);
    }

    @Override
    public BaseController createPresenter() {
        // Only the first call creates the presenter. Later calls return the same one.
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
