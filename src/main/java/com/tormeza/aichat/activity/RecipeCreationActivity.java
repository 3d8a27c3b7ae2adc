/*
 * Recipe page that takes a food name typed by the user plus a category and a cuisine picked from
 * string-array lists, then sends all three to ChatPresenter2 as a JSON array. The picked values
 * live only as the text of two labels. Each picker opens with the current label preselected and
 * writes the choice back into that label. The submit hook of ExploreDetailBaseActivity reads the
 * field and both labels, in that order.
 */
package com.tormeza.aichat.activity;

import app.picker.ListPickerDialog;
import app.listener.OnOptionSelectListener;
import app.presenter.ChatPresenter2;
import app.request.BaseController;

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

public class RecipeCreationActivity extends ExploreDetailBaseActivity {

    public EditText foodInput;
    public TextView categoryView;
    public TextView cuisineView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recipecreation);
        super.initViews(savedInstanceState);
        foodInput = findViewById(R.id.ipv_brand);
        categoryView = findViewById(R.id.tv_category);
        cuisineView = findViewById(R.id.tv_cuisine);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        setClickListenerById(R.id.tv_clear, optionClickListener);
        setClickListenerById(R.id.lay_category, optionClickListener);
        setClickListenerById(R.id.lay_cuisine, optionClickListener);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter2(this);
        }
        return presenter;
    }

    @Override
    public void submitInput(){
        String food = foodInput.getText().toString();
        if (TextUtils.isEmpty(food)) {
            showToastRes(R.string.request_input_food);
            return;
        }
        // Fixed order [food, category, cuisine]; for example "rice", "Lunch" and "Thai" give
        // ["rice","Lunch","Thai"].
        List<String> params = new ArrayList<>();
        params.add(food);
        params.add(categoryView.getText().toString());
        params.add(cuisineView.getText().toString());
        String paramString = new Gson().toJson(params);
        presenter.sendChat(paramString);
    }

    /**
     * One listener clears the food field or opens the category or cuisine picker, chosen by view
     * id.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_clear) {
                foodInput.setText("");
            } else if (v.getId() == R.id.lay_category) {
                showCategoryPicker();
            } else if (v.getId() == R.id.lay_cuisine) {
                showCuisinePicker();
            }
        }
    };

    /**
     * Lists the cuisine_list entries, marks the current label text as selected and sets the height
     * through the dialog's own setHeight. A pick puts the chosen entry into the cuisine label.
     */
    public final void showCuisinePicker() {
        ListPickerDialog dialog = new ListPickerDialog(this);
        String[] cuisineNames = getResources().getStringArray(R.array.cuisine_list);
        dialog.setItems(Arrays.asList(cuisineNames));
        dialog.setHeight(140);
        dialog.setSelectedValue(cuisineView.getText().toString());
        dialog.setOnOptionSelectListener(new OnOptionSelectListener() {
            @Override
            public void onSelect(int position, Object item) {
                // Reads the chosen name from the dialog's adapter by position rather than using
                // the item argument.
                String cuisine = dialog.getAdapter().getItem(position);
                cuisineView.setText(cuisine);
            }

        });
        dialog.show();
    }

    /**
     * Works like the cuisine picker, but over category_list and the category label.
     */
    public final void showCategoryPicker() {
        ListPickerDialog dialog = new ListPickerDialog(this);
        String[] categoryNames = getResources().getStringArray(R.array.category_list);
        dialog.setItems(Arrays.asList(categoryNames));
        dialog.setHeight(140);
        dialog.setSelectedValue(categoryView.getText().toString());
        dialog.setOnOptionSelectListener(new OnOptionSelectListener() {
            @Override
            public void onSelect(int position, Object item) {
                String category = dialog.getAdapter().getItem(position);
                categoryView.setText(category);
            }

        });
        dialog.show();
    }
}
