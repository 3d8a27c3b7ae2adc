/*
 * Shows AI-generated images for an AiImage request taken from the intent, in a two-column grid.
 * The ImageAdapter is built on ImageResultPresenter, and generation starts once the list is wired.
 * onComplete then refreshes the whole grid.
 */
package com.tormeza.aichat.activity;

import app.callback.CompleteListener;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.ImageResultPresenter;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.app.module.protocol.bean.AiImage;
import com.tormeza.aichat.R;

import ui.adapter.ImageAdapter;

public class ImageResultActivity extends BaseActivity implements CompleteListener {
    public RecyclerView imageList;
    public ImageAdapter imageAdapter;
    public ImageResultPresenter presenter;


    @Override
    public void onViewReady() {

    }

    @Override
    public void onComplete() {
        // Redraws every cell, since notifyDataSetChanged carries no finer change information.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_result);
        super.initViews(savedInstanceState);
        // With no request in the intent the screen closes before the list or adapter exists.
        AiImage aiImage = (AiImage) getIntentParam();
        if (aiImage == null) {
            finish();
            return;
        }
        imageList = findViewById(R.id.image_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        imageList.setLayoutManager(gridLayoutManager);
        // The adapter is attached before generateImage, so onComplete always has an adapter to
        // refresh.
        imageAdapter = new ImageAdapter(presenter);
        imageList.setAdapter(imageAdapter);
        presenter.generateImage(aiImage);
    }



    @Override
    public BaseController createPresenter() {
        if(presenter == null) {
            presenter = new ImageResultPresenter(this);
        }
        return presenter;
    }
}
