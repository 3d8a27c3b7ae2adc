/*
 * Sends work content for a report as a JSON array through ChatPresenter2, together with the report
 * kind chosen in a SelectView. The selector offers weekly, daily and monthly reports, with weekly
 * selected at start. The clear button empties only the content field.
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
 * 周报生成
 */
public class WeekReportGenerationActivity extends ExploreDetailBaseActivity {
    public EditText contentInput;
    public SelectView selectView;

    public View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.clear) {
                contentInput.setText("");
            }
        }
    };

    /**
     * Only the content is checked for emptiness. The report kind always has a value, because
     * initViews preselects one.
     */
    @Override
    public void submitInput() {
        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.please_input_work_content);
            return;
        }
        // Reads the label of the currently selected item, which is the weekly-report string until
        // the user picks another.
        String report = selectView.getSelect().getText();

        List<String> contents = new ArrayList<>();
        // The report kind goes first and the content second, the reverse of how the fields are
        // checked. For example ["Weekly report","Finished login page"].
        contents.add(report);
        contents.add(content);

        Gson gson = new Gson();
        String json1 = gson.toJson(contents);
        presenter.sendChat(json1);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        setClickListenerById(R.id.clear, clearListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_week_report_generation);
        super.initViews(savedInstanceState);
        selectView = findViewById(R.id.select_view);
        // Three options are built from string resources. The true flag marks the weekly report as
        // selected by default.
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem(getString(R.string.week_report), true));
        items.add(new SelectItem(getString(R.string.day_report), false));
        items.add(new SelectItem(getString(R.string.month_report), false));
        selectView.setItems(items);
        contentInput = findViewById(R.id.et_content);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }

}
