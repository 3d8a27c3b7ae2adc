/*
 * Takes a code snippet and a language choice and sends them as a two-entry JSON array through the
 * inherited presenter. The language is picked from the code_languages string array in a list
 * dialog, which writes the choice into languageView, where submitInput later reads it.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

import com.tormeza.aichat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.picker.ListPickerDialog;
import app.listener.OnOptionSelectListener;

// 体验中心-编程 内容详情展示页面
public class CodingActivity extends ExploreDetailBaseActivity {
    private EditText codeInput;
    private TextView languageView;


    @Override
    public void submitInput() {
        String code = codeInput.getText().toString();
        // Only the code is checked; the language is sent as whatever languageView shows, including
        // its initial layout text.
        if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.text_error_input_code);
            return;
        }
        List<String> inputs = new ArrayList<String>();
        inputs.add(code);
        // Order is code first and language second.
        inputs.add(languageView.getText().toString());
        String data = new Gson().toJson(inputs);
        presenter.sendChat(data);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // One listener serves both views, told apart by view id.
        setClickListenerById(R.id.note_clear, optionClickListener);
        setClickListenerById(R.id.language_container, optionClickListener);

    }

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.note_clear) {
                codeInput.setText("");
            }else  if (view.getId() == R.id.language_container) {
                buildLanguageDialog();
            }
        }
    };

    /**
     * A new picker is built on each open, preselecting the current language text so it opens on
     * the last choice.
     */
    private void buildLanguageDialog() {
        ListPickerDialog dialog = new ListPickerDialog(this);
        dialog.setItems(
                Arrays.asList(getResources().getStringArray(R.array.code_languages)));

        dialog.setHeight(140);
        dialog.setSelectedValue(languageView.getText().toString());
        dialog.setOnOptionSelectListener(new OnOptionSelectListener() {
            @Override
            public void onSelect(int index, Object item) {
                // The chosen string is read from the dialog's adapter by index, and writing it to
                // languageView is what submitInput picks up.
                String select = dialog.getAdapter().getItem(index);
                languageView.setText(select);
            }
        });
        dialog.show();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coding);
        super.initViews(savedInstanceState);
        // The code field is the view with id note_input.
        codeInput = findViewById(R.id.note_input);
        languageView = findViewById(R.id.language_text);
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
