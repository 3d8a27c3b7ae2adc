/*
 * Image-creation screen: a button that opens CreateImageActivity and a two-column staggered grid
 * of result images loaded through AiImagePresenter. The presenter is created lazily by
 * createPresenter, and initViews hands it to the adapter before asking it to load images.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.EnabledListener;
import app.presenter.AiImagePresenter;
import app.request.BaseController;
import app.request.TitleFragment;
import ui.adapter.ResultImageAdapter;

import com.tormeza.aichat.R;
import com.tormeza.aichat.activity.CreateImageActivity;

public class CreateImageFragment extends TitleFragment implements EnabledListener {
    public AiImagePresenter presenter;
    public RecyclerView recyclerView;
    public ResultImageAdapter adapter;
    public View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openPage(CreateImageActivity.class);
        }
    };

    @Override
    public void initData() {
        setOnClickById(R.id.btnCreate, addClickListener);
    }

    @Override
    public void onImagesLoaded(boolean isEmpty) {
        // Rebinds every item; the empty flag itself is not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews(Bundle state) {
        inflateLayout(R.layout.fragment_create_image);
        super.initViews(state);
        recyclerView = findView(R.id.rvList);
        // A staggered grid lets images of different heights pack into two vertical columns without
        // aligning rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // presenter must already exist from createPresenter, since the adapter and loadImages use
        // it.
        adapter = new ResultImageAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.loadImages();
    }

    @Override
    public BaseController createPresenter() {
        // Reuses an existing presenter, so the adapter and later loads share one instance.
        if (presenter == null) presenter = new AiImagePresenter(this);
        return presenter;
    }
}
