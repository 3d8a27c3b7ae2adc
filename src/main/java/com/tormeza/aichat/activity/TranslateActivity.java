/*
 * Sends text to translate together with a target language as a two-element JSON array through
 * ChatPresenter2. The language shown in the label is chosen from a list dialog and stored under
 * "targetLanguage" in the presenter. initViews reads that value back, so the last choice carries
 * over to the next visit. One listener handles both the language selector and the clear button.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeza.aichat.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.OnOptionSelectListener;
import app.picker.ListPickerDialog;
import app.presenter.ChatPresenter2;
import app.request.BaseController;

/**
 * 翻译
 */
public class TranslateActivity extends ExploreDetailBaseActivity {
    public EditText textInput;
    public TextView languageView;

    /**
     * A single listener serves two views and tells them apart by id. The clear branch empties only
     * the text field.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.language_selector) {
                openLanguageDialog();
            } else if (view.getId() == R.id.clear) {
                textInput.setText("");
            }
        }
    };

    @Override
    public void submitInput() {
        String text = textInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToastRes(R.string.please_input_translation_content);
            return;
        }
        // The language is whatever the label currently shows: the stored choice, or the layout's
        // own text if nothing was ever stored.
        String lang = languageView.getText().toString();


        // Text goes first and language second, for example ["Hello","French"].
        List<String> contents = new ArrayList<>();
        contents.add(text);
        contents.add(lang);

        Gson gson = new Gson();
        String json = gson.toJson(contents);
        presenter.sendChat(json);
    }

    /**
     * The dialog lists the resource array and preselects the label's current text. On selection it
     * updates the label and stores the choice under the same key that initViews reads back.
     */
    public final void openLanguageDialog() {
        ListPickerDialog dialog = new ListPickerDialog(this);
        String[] languages = getResources().getStringArray(R.array.language_array);
        dialog.setItems(Arrays.asList(languages));
        dialog.setHeight(200);
        dialog.setSelectedValue(languageView.getText().toString());
        dialog.setOnOptionSelectListener(new OnOptionSelectListener() {
            @Override
            public void onSelect(int id, Object result) {
                // The callback's id is used as the position in the dialog's adapter to find the
                // chosen language.
                String language = dialog.getAdapter().getItem(id);
                languageView.setText(language);

                presenter.putString("targetLanguage", language);
            }
        });
        dialog.show();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        setClickListenerById(R.id.language_selector, optionClickListener);
        setClickListenerById(R.id.clear, optionClickListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_translate);
        super.initViews(savedInstanceState);

        textInput = findViewById(R.id.et_content);
        languageView = findViewById(R.id.language);
        String targetLanguage = presenter.getString("targetLanguage");
        // An empty or missing stored value leaves the layout's default text in place.
        if (!TextUtils.isEmpty(targetLanguage)) {
            languageView.setText(targetLanguage);
        }
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
