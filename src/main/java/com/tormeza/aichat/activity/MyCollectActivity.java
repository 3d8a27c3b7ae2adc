/*
 * Shows the user's saved collects as a refreshable, pageable list driven by CollectListPresenter.
 * Pull-to-refresh and load-more go to the presenter. The adapter reads its rows from the
 * presenter, and the presenter reports back through onCollectsChanged and hideLoadingSafely. The
 * list reloads on every onResume, so edits made in EditCollectActivity show on return. Delete asks
 * for confirmation first; edit opens the item's form.
 */
package com.tormeza.aichat.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.CollectAdapter;
import app.widget.ConfirmDialog;
import app.callback.SelectionListener;
import app.callback.DialogCallback;
import app.presenter.CollectListPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.request.BaseController;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;

/**
 * 说明：我的收藏
 */
public class MyCollectActivity extends BaseActivity implements SelectionListener {
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CollectListPresenter presenter;
    public CollectAdapter adapter;
    public OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout l) {
            // 加载更多
            presenter.loadMore();
        }
    };
    public OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout l) {
            // 下拉刷新
            presenter.refreshCollects();
        }
    };
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_title_left) { finish(); }
        }
    };

    @Override
    public void onViewReady() {
        setTitle(R.string.my_collect);
        setTitleLeftIcon(R.mipmap.icon_title_back, backClickListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
        super.initViews(savedInstanceState);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the presenter, so createPresenter must have run before
        // initViews.
        recyclerView.setAdapter(adapter = new CollectAdapter(presenter));
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new CollectListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on each return, for example back from EditCollectActivity.
        presenter.refreshCollects();
    }

    @Override
    public void hideLoadingSafely() {
        super.hideLoadingSafely();
        // refreshLayout is null until initViews assigns it. Both indicators are stopped, whichever
        // gesture started the load.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCollectsChanged(boolean isEmpty) {
        // The v_line view is visible exactly when the list is empty.
        setVisibleById(R.id.v_line, isEmpty);
        // The whole list is redrawn on each change, not a single row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteRequested(int position) {
        // 删除
        new ConfirmDialog(this, R.string.want_delete_info, new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Deletion happens only after confirmation, using the position captured when the
                // dialog was opened.
                presenter.delete(position);
            }
        }).show();
    }

    @Override
    public void onEditCollect(int position) {
        // 编辑
        startActivityWithForm(EditCollectActivity.class, presenter.getCollect(position));
    }
}
