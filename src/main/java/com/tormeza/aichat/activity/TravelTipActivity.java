/*
 * Collects a city, a number of days and extra requirements for a travel plan and sends them as a
 * three-element JSON array through ChatPresenter2. The clear button empties only the requirements
 * field.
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

public class TravelTipActivity extends ExploreDetailBaseActivity {
    public EditText cityInput;
    public EditText daysInput;
    public EditText requirementInput;


    /**
     * Only the requirements field is cleared. City and days keep their values.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                requirementInput.setText("");
            }
        }
    };

    /**
     * The fields are checked in the order city, days, requirements. The first empty one shows its
     * own toast and nothing is sent. The days field is only checked for emptiness, not parsed as a
     * number.
     */
    @Override
    public void submitInput() {
        String first = cityInput.getText().toString();
        if (TextUtils.isEmpty(first)) {
            showToastRes(R.string.please_input_travel_city);
            return;
        }
        String second = daysInput.getText().toString();
        if (TextUtils.isEmpty(second)) {
            showToastRes(R.string.please_input_day_number);
            return;
        }
        String third = requirementInput.getText().toString();
        if (TextUtils.isEmpty(third)) {
            showToastRes(R.string.please_input_require);

            return;
        }

        // The order is fixed as city, days, requirements, for example ["Paris","3","museums"].
        List<String> contents = new ArrayList<>();
        contents.add(first);
        contents.add(second);
        contents.add(third);

        Gson gson = new Gson();
        // Gson escapes any quotes in the free text, so the array stays valid JSON.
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
        setContentView(R.layout.activity_travel_tip);
        super.initViews(savedInstanceState);

        cityInput = findViewById(R.id.et_city);
        daysInput = findViewById(R.id.et_day);
        requirementInput = findViewById(R.id.et_require);

    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            // Created once and reused on later calls.
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
