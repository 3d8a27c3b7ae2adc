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

public class TravelTipActivity extends ExploreDetailBaseActivity {
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;


    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                thirdInput.setText("");
            }
        }
    };

    /**
     * Fields are checked first, second, third, and the first empty one stops the send with its own
     * toast.
     */
    @Override
    public void submitInput() {
        String first = firstInput.getText().toString();
        if (TextUtils.isEmpty(first)) {
            showToastRes(2131886494);
            return;
        }
        String second = secondInput.getText().toString();
        if (TextUtils.isEmpty(second)) {
            showToastRes(2131886464);
            return;
        }
        String third = thirdInput.getText().toString();
        if (TextUtils.isEmpty(third)) {
            showToastRes(2131886480);

            return;
        }

        // Order is kept in the JSON array, e.g. ["a","b","c"] → ["a","b","c"].
        List<String> contents = new ArrayList<>();
        contents.add(first);
        contents.add(second);
        contents.add(third);

        Gson gson = new Gson();
        String json = gson.toJson(contents);
        presenter.sendChat(json);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        setClickListenerById(R.id.clear, clearListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout is set before super.initViews, so the base setup runs with it in place.
        setContentView(2131492932);
        super.initViews(savedInstanceState);

        firstInput = findViewById(2131296497);
        secondInput = findViewById(2131296499);
        thirdInput = findViewById(2131296511);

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
