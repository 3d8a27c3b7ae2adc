/*
 * Builds an essay request from a topic, a chosen essay type and a length, and sends it to the chat
 * presenter. initViews fills the type selector from essay_type_array with the first entry
 * preselected, and onViewReady wires the clear button. submitInput checks the two text fields
 * before sending a JSON array. createPresenter builds a single ChatPresenter2.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.SelectItem;
import com.tormeza.aichat.view.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

/**
 * 作文写作
 */
public class WriteEssayActivity extends ExploreDetailBaseActivity {
    public EditText topicInput;
    public EditText lengthInput;
    public SelectView typeSelect;

    /**
     * Clears only the topic; the length and the selected type are kept.
     */
    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                topicInput.setText("");
            }
        }
    };

    /**
     * Checks the topic, then the length. Sends [topic, essay type, length].
     */
    @Override
    public void submitInput() {
        String topic = topicInput.getText().toString();
        if (TextUtils.isEmpty(topic)) {
            showToastRes(R.string.please_enter_essay_topic);
            return;
        }
        // The length is checked only for being empty and is sent as the typed string.
        String length = lengthInput.getText().toString();
        if (TextUtils.isEmpty(length)) {
            showToastRes(R.string.input_essay_length);
            return;
        }

        // Topic "spring", type "Narrative" and length "800" give ["spring","Narrative","800"]. The
        // type needs no check because initViews preselects the first entry.
        List<String> contents = new ArrayList<>();
        contents.add(topic);
        contents.add(typeSelect.getSelect().getText());
        contents.add(length);
        presenter.sendChat(new Gson().toJson(contents));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setClickListenerById(R.id.clear, clearListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_write_essay);
        super.initViews(savedInstanceState);
        topicInput = findViewById(R.id.et_content);
        lengthInput = findViewById(R.id.et_length);
        typeSelect = findViewById(R.id.selectView);
        // The first essay type starts selected, so getSelect has a value before the user picks.
        List<SelectItem> items = new ArrayList<>();
        for (String type : getResources().getStringArray(R.array.essay_type_array)) {
            // items.isEmpty() is true only on the first pass, so exactly one item, the first,
            // starts selected.
            items.add(new SelectItem(type, items.isEmpty()));
        }
        typeSelect.setItems(items);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
