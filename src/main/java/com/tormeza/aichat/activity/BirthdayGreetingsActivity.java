/*
 * Gathers a name and a message on an explore detail screen and sends them as a two-entry JSON
 * array through the inherited presenter; the clear button empties the message field.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

import com.tormeza.aichat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

// 体验中心-祝福语 内容详情展示页面
public class BirthdayGreetingsActivity extends ExploreDetailBaseActivity {
    private EditText nameInput;
    private EditText messageInput;

    @Override
    public void submitInput() {
        // Name is checked before message; an empty message reuses the keyword error text.
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.text_error_input_name);
            return;
        }
        String message = messageInput.getText().toString();
        if (TextUtils.isEmpty(message)) {
            showToastRes(R.string.text_error_input_keyword);
            return;
        }
        // The array has the name first and the message second, and that position is the only thing
        // marking each entry.
        List<String> inputs = new ArrayList<String>();
        inputs.add(name);
        inputs.add(message);
        String data = new Gson().toJson(inputs);
        presenter.sendChat(data);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setClickListenerById(R.id.note_clear, clearClickListener);
    }

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.note_clear) {
                messageInput.setText("");
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_birthday_greetings);
        super.initViews(savedInstanceState);
        nameInput = findViewById(R.id.name_input);
        // The message field is the view with id keyword_input.
        messageInput = findViewById(R.id.keyword_input);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            // Created once and stored in the inherited presenter field used by submitInput.
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
