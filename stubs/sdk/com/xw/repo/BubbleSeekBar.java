// Stand-in for com.xw.repo.BubbleSeekBar (woxingxiao's BubbleSeekBar, not served on Maven Central): a SeekBar with a
// float value, here fixed to 0.5..2.0 in steps of 0.1 (the app's one slider sets the speech rate; the real view took
// its range from XML attributes).
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    private static final float MIN = 0.5f;
    private static final float STEP = 0.1f;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(15);
    }

    private float value() {
        return Math.round((MIN + getProgress() * STEP) * 10) / 10f;
    }

    public void setProgress(float progress) {
        setProgress(Math.round((progress - MIN) / STEP));
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, Math.round(value()), value(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.getProgressOnActionUp(BubbleSeekBar.this, Math.round(value()), value());
                listener.getProgressOnFinally(BubbleSeekBar.this, Math.round(value()), value(), true);
            }
        });
    }
}
