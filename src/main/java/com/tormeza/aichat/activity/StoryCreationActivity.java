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
            showToastRes(2131886487);
            return;
        }

        String length = lengthInput.getText().toString();
        if (TextUtils.isEmpty(length)) {
            showToastRes(2131886486);
            return;
        }

        List<String> contents = new ArrayList<>();
        contents.add(theme);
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
        // The layout is set before super.initViews, so the base setup runs with this layout in
        // place.
        setContentView(2131492929);
        super.initViews(savedInstanceState);

        themeInput = findViewById(2131296498);
        lengthInput = findViewById(2131296505);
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
