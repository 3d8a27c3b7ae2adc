/*
 * Builds a diet plan request from five option lists and a free-text description and sends it as a
 * six-entry JSON array through the inherited presenter. initViews fills each SelectView from a
 * string array with its first entry preselected, and the clear button empties the description.
 */
package com.tormeza.aichat.activity;

import android.os.Bundle;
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

// 体验中心-饮食计划 内容详情展示页面
public class DietPlanActivity extends ExploreDetailBaseActivity {
    private SelectView goalSelect;
    private SelectView mealSelect;
    private SelectView activitySelect;
    private SelectView dietSelect;
    private SelectView tasteSelect;
    private EditText descriptionInput;

    @Override
    public void submitInput() {

        // No field is checked; an empty description is still sent, as an empty string.
        List<String> inputs = new ArrayList<String>();
        // Order is goal, meal count, activity, diet, taste, description; goal, activity and diet
        // use getSelectStr, while meal count and taste use the selected item's text.
        inputs.add(goalSelect.getSelectStr());
        inputs.add(mealSelect.getSelect().getText());
        inputs.add(activitySelect.getSelectStr());
        inputs.add(dietSelect.getSelectStr());
        inputs.add(tasteSelect.getSelect().getText());
        inputs.add(descriptionInput.getText().toString());


        String data = new Gson().toJson(inputs);
        presenter.sendChat(data);
    }

    // fills the view with the array's entries, the first one selected
    private void fillSelectOptions(SelectView selectView, int customArrayId) {
        String[] arrays = getResources().getStringArray(customArrayId);
        List<SelectItem> items = new ArrayList<SelectItem>();
        // For a three-entry array the flags are true, false, false; an empty array gives the view
        // an empty list.
        for (int i = 0;i < arrays.length; i++) {
            items.add(new SelectItem(arrays[i], i == 0));
        }
        selectView.setItems(items);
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
                // The clear button empties only the description field.
                descriptionInput.setText("");
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diet_plan);
        super.initViews(savedInstanceState);
        // The description field is the view with id note_input.
        descriptionInput = findViewById(R.id.note_input);

        goalSelect = findViewById(R.id.goal_select);
        fillSelectOptions(goalSelect, R.array.diet_goals);

        mealSelect = findViewById(R.id.meal_select);
        fillSelectOptions(mealSelect, R.array.diet_options_meal_count);

        activitySelect = findViewById(R.id.activity_select);
        fillSelectOptions(activitySelect, R.array.diet_options_activity);

        dietSelect = findViewById(R.id.diet_select);
        fillSelectOptions(dietSelect, R.array.diet_options_diet);

        tasteSelect = findViewById(R.id.taste_select);
        fillSelectOptions(tasteSelect, R.array.diet_options_tastes);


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
