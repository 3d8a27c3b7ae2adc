/*
 * Lists regions from RegionPresenter in a RecyclerView and filters them as the search text
 * changes. A tap returns the chosen code to the caller and also stores it as a pref.
 * createPresenter makes the presenter once, and the adapter is built on that same presenter.
 */
package com.tormeza.aichat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;

import app.callback.SizeListener;
import app.presenter.RegionPresenter;
import app.request.BaseController;
import ui.adapter.RegionCodeAdapter;

/**
 * Region (country calling code) picker. The chosen code goes back as the "regionCode" extra.
 */
public class RegionCodeActivity extends BaseActivity implements SizeListener, View.OnClickListener {

    public RegionPresenter presenter;
    public RegionCodeAdapter adapter;

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters first, then refreshes the whole list; the adapter was built on this
            // presenter, so the redraw reflects the new filter.
            presenter.filterRegions(s);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_region_code);
        super.initViews(savedInstanceState);
        // Loads the regions using the string extra this screen was started with.
        presenter.loadRegions(getIntentString());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new RegionCodeAdapter(presenter));
        EditText searchInput = findViewById(R.id.et_key);
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onViewReady() {
        setTitle(R.string.region_code);
        setTitleLeftIcon(R.drawable.icon_back, this);
    }

    @Override
    public BaseController createPresenter() {
        // Created only once, so repeated calls return the instance that the adapter and the search
        // watcher also use.
        if (presenter == null) {
            presenter = new RegionPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onRegionSelected(int position) {
        Intent intent = new Intent();
        // The same code goes both into the result extra and into the stored pref on the next line.
        intent.putExtra("regionCode", presenter.getRegion(position).getCode());
        // Kept as the pref the phone screens start from.
        presenter.putString("regionCode", presenter.getRegion(position).getCode());
        // RESULT_OK with the extra lets the caller read "regionCode"; leaving through the back
        // icon finishes without setting a result, so the caller gets no code.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFilterResult(boolean isEmpty) {
        // The empty-state text shows only when the filter leaves no regions.
        setVisibilityById(R.id.tv_empty, isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the title's back icon is registered with this listener.
        if (v.getId() == R.id.view_title_left) {
            finish();
        }
    }
}
