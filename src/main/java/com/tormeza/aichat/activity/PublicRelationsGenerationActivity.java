/*
 * Public-relations writer page that takes a topic and details and sends both to ChatPresenter2 as
 * a two-element JSON array through the submit hook of ExploreDetailBaseActivity. Each field must
 * be non-empty before anything is sent. The clear control empties the detail field.
 */
package com.tormeza.aichat.activity;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormeza.aichat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PublicRelationsGenerationActivity extends ExploreDetailBaseActivity {

    public EditText topicInput;
    public EditText detailInput;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publicrelations);
        super.initViews(savedInstanceState);
        topicInput = findViewById(R.id.ipv_topic);
        detailInput = findViewById(R.id.ipv_detail);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setClickListenerById(R.id.tv_clear, clearClickListener);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }

    @Override
   public void submitInput(){
        // The topic is checked first, so if both fields are empty only the topic toast appears.
        // Neither field is trimmed.
        String topicContent = topicInput.getText().toString();
        if (TextUtils.isEmpty(topicContent)) {
            showToastRes(R.string.request_input_topic);
            return;
        }
        String detailText = detailInput.getText().toString();
        if (TextUtils.isEmpty(detailText)) {
            showToastRes(R.string.request_input_detail);
            return;
        }
        // Order is fixed, with the topic first: topic "Launch" and detail "New store" send
        // ["Launch","New store"].
        List<String> params = new ArrayList<>();
        params.add(topicContent);
        params.add(detailText);
        String paramString = new Gson().toJson(params);
        presenter.sendChat(paramString);
   }

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clear control resets the detail field.
            if (v.getId() == R.id.tv_clear) {
                detailInput.setText("");
            }
        }
    };
}
