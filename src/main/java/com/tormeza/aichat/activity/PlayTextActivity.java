/*
 * Speech settings screen made of a list shown by PlayTextAdapter and a seek bar for the speech
 * rate, both backed by TextSpeechPresenter. The bar starts at the rate the presenter reports, and
 * only changes the user makes are written back. The title bar's back icon closes the screen.
 */
package com.tormeza.aichat.activity;

import app.callback.SelectionChangeListener;
import app.presenter.TextSpeechPresenter;
import app.request.BaseController;
import ui.adapter.PlayTextAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.BaseActivity;
import com.tormeza.aichat.R;
import com.xw.repo.BubbleSeekBar;

public class PlayTextActivity extends BaseActivity implements SelectionChangeListener {

    public TextSpeechPresenter presenter;
    public PlayTextAdapter adapter;
    public RecyclerView recyclerView;
    public BubbleSeekBar seekBar;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speech_pro);
        super.initViews(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the presenter, so createPresenter must already have set it by now;
        // otherwise both this and getSpeechRate below get null.
        adapter = new PlayTextAdapter(presenter);
        recyclerView.setAdapter(adapter);
        seekBar = findViewById(R.id.seekbar);
        // Seeds the bar with the stored rate before the change listener is attached in
        // onViewReady.
        float rate = presenter.getSpeechRate();
        seekBar.setProgress(rate);
    }

    @Override
    public void onViewReady() {
        setTitle(R.string.speech_settings);
        setTitleLeftIcon(R.drawable.ic_back, backClickListener);
        seekBar.setOnProgressChangedListener(progressListener);
    }

    @Override
    public BaseController createPresenter() {
        if (presenter == null) {
            presenter = new TextSpeechPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onSelectionChanged(int position) {

    }

    public BubbleSeekBar.OnProgressChangedListener progressListener = new BubbleSeekBar.OnProgressChangedListener() {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            // Only user drags are saved, and the float value is stored; changes made from code are
            // ignored.
            if (fromUser) {
                presenter.setSpeechRate(progressFloat);
            }
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

        }
    };

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setTitleLeftIcon attaches this listener to the title's left wrapper view.
            if (v.getId() == R.id.view_title_left) {
                finish();
            }
        }
    };
}
