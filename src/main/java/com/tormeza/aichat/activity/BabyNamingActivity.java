/*
 * Collects a surname, a gender and keywords on an explore detail screen and sends them as one JSON
 * array through the inherited presenter. initViews binds the fields and fills the gender choice,
 * onViewReady wires the clear button, and submitInput validates and serializes the inputs.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.ChatPresenter2;
import app.request.BaseController;

import com.tormeza.aichat.R;
import com.tormeza.aichat.module.SelectItem;
import com.tormeza.aichat.view.SelectView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

// 体验中心-起名样 内容详情展示页面
public class BabyNamingActivity extends ExploreDetailBaseActivity {

    private EditText surnameInput;
    private EditText keywordInput;
    private EditText remarkInput;
    private SelectView genderSelect;


    @Override
    public void submitInput() {
        // Surname and keyword are checked in that order; the first empty one shows its toast and
        // nothing is sent.
        String surname = surnameInput.getText().toString();
        if (TextUtils.isEmpty(surname)) {
            showToastRes(R.string.text_error_input_surname);
            return;
        }
        String keyword = keywordInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToastRes(R.string.text_error_input_keyword);
            return;
        }

        // The array holds surname, gender text and keyword in that order, for example ["Li", the
        // female label, "flowers"]; the entries carry no keys, so their positions are what tell
        // them apart.
        List<String> inputs = new ArrayList<String>();
        inputs.add(surname);
        inputs.add(genderSelect.getSelect().getText());
        inputs.add(keyword);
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
                // The clear button empties only the keyword field.
                keywordInput.setText("");
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baby_naming);
        super.initViews(savedInstanceState);
        surnameInput = findViewById(R.id.surname_input);
        keywordInput = findViewById(R.id.keyword_input);
        remarkInput = findViewById(R.id.remark_input);
        genderSelect = findViewById(R.id.gender_select);

        List<SelectItem> items =  new ArrayList<SelectItem>();
        // Female is preselected, which is the item submitInput reads if the user changes nothing.
        items.add(new SelectItem(getString(R.string.text_female), true));
        items.add(new SelectItem(getString(R.string.text_male), false));
        genderSelect.setItems(items);
    }



    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            // Created once and stored in the inherited presenter field that submitInput sends
            // through.
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
