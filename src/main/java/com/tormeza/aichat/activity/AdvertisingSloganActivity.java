/*
 * Collects four inputs (term, content, product link and wanted count) and validates them in that
 * order. It sends them as one JSON array string through the inherited presenter's sendChat.
 * submitInput overrides the ExploreDetailBaseActivity hook, and the presenter is a ChatPresenter2
 * created lazily in createPresenter.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tormeza.aichat.R;

import app.request.BaseController;
import app.presenter.ChatPresenter2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示广告词
 */
public class AdvertisingSloganActivity extends ExploreDetailBaseActivity {

    public EditText titleEdit, contentEdit, linkEdit, countEdit;

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The clear button empties only the content field; the other three inputs keep their text.
        setClickListenerById(R.id.clear, clearContentListener);
    }

    public View.OnClickListener clearContentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.clear) {
                contentEdit.setText("");
            }
        }
    };

    @Override
    public void submitInput() {
        // Each check stops at the first empty field with that field's own toast, so an attempt
        // shows at most one message.
        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToastRes(R.string.input_term);
            return;
        }
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.input_content);
            return;
        }
        String link = linkEdit.getText().toString();
        if (TextUtils.isEmpty(link)) {
            showToastRes(R.string.input_product_link);
            return;
        }
        String count = countEdit.getText().toString();
        if (TextUtils.isEmpty(count)) {
            showToastRes(R.string.input_want_count);
            return;
        }

        // Counts above 10 are rejected with a tip formatted with 10. For example, "12" stops here,
        // while "10" and "0" pass.
        if (Integer.parseInt(count) > 10) {
            showToast(getString(R.string.product_copywriter_count_tip, 10));
            return;
        }

        // The array order is fixed as title, content, link, count, and the count stays a string;
        // for example, inputs a, b, c, 3 give ["a","b","c","3"].
        List<String> list = new ArrayList<>();
        list.add(title);
        list.add(content);
        list.add(link);
        list.add(count);
        String input = new Gson().toJson(list);
        presenter.sendChat(input);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advertising_slogan);
        // The content view is set first so that the lookups below find views in this layout.
        super.initViews(savedInstanceState);

        titleEdit = findViewById(R.id.title);
        contentEdit = findViewById(R.id.content);
        linkEdit = findViewById(R.id.link);
        countEdit = findViewById(R.id.count);
    }

    @Override
    public BaseController createPresenter() {
        // The null check reuses the presenter if createPresenter is called again.
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }
}
