/*
 * Product-name generator page that reads one brand name and sends it through ChatPresenter2 as a
 * JSON array, overriding the submit hook of ExploreDetailBaseActivity. A clear control empties the
 * brand field.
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

public class ProductNameGeneratorActivity extends ExploreDetailBaseActivity {

    public EditText inputView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_productnamegen);
        super.initViews(savedInstanceState);
        inputView = findViewById(R.id.ipv_brand);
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
        // Text is not trimmed, so spaces alone count as input; empty input shows a toast and sends
        // nothing. The brand "Acme", for example, is sent as ["Acme"].
        String brand = inputView.getText().toString();
        if (TextUtils.isEmpty(brand)) {
            showToastRes(R.string.request_input_brand);
            return;
        }
        List<String> params = new ArrayList<>();
        params.add(brand);
        String paramString = new Gson().toJson(params);
        presenter.sendChat(paramString);
    }

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empties the brand field when the clear control is tapped.
            if (v.getId() == R.id.tv_clear) {
               inputView.setText("");
            }
        }
    };
}
