/*
 * Restaurant-review form on ExploreDetailBaseActivity, with two text fields and a clear button for
 * the first. Submit checks both fields and sends them to the chat presenter as one JSON array.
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
 * 餐厅点评
 */
public class RestaurantCommentGenerationActivity extends ExploreDetailBaseActivity {
    public EditText typeInput;
    public EditText featuresInput;

    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears only the restaurant-type field; the features field has no clear button here.
            if (view.getId() == R.id.clear) {
                typeInput.setText("");
            }
        }
    };

    /**
     * Checks the first field, then the second, and sends both in that order.
     */
    @Override
    public void submitInput() {
        String first = typeInput.getText().toString();
        if (TextUtils.isEmpty(first)) {
            showToastRes(R.string.please_input_restaurant_type);
            return;
        }
        String second = featuresInput.getText().toString();
        if (TextUtils.isEmpty(second)) {
            showToastRes(R.string.please_input_restaurant_features);
            return;
        }

        // Position carries the meaning: the array is [type, features], for example ["noodle
        // bar","quiet, cheap"] serialized by Gson.
        List<String> contents = new ArrayList<>();
        contents.add(first);
        contents.add(second);
        presenter.sendChat(new Gson().toJson(contents));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Registered after super.onViewReady, so the base screen's setup runs first.
        setClickListenerById(R.id.clear, clearListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_restaurant_comment_generation);
        super.initViews(savedInstanceState);
        typeInput = findViewById(R.id.et_type);
        featuresInput = findViewById(R.id.et_features);
    }

    @Override
    public BaseController createPresenter() {
        // Made once and stored in the inherited presenter field, which submitInput sends through.
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
