/*
 * A hold-to-record button. A long press starts recording and shows a tip dialog, finger moves
 * switch between send and cancel states, and release finishes, cancels or reports a too-short
 * press. After startRecording, a background thread adds 100 ms to recordDuration on each pass and
 * posts codes to a main-thread Handler, which warns after 50 s and finishes at 60 s. The touch
 * handler, timer and Handler share recording, state and recordDuration. Touches do nothing until
 * initialize runs, and release drops the dialog, the pending messages and the listeners.
 */
package com.tormeza.chatinput.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ansen.shape.AnsenButton;
import com.tormeza.aichat.R;

import app.util.AppLog;

import audio.VoiceListener;
import audio.VoiceTipDialog;

/**
 *  录音按钮
 */
public class VoiceButton extends AnsenButton {

    public int state = RECORD_STATE_NORMAL;
    /**
     * The first three codes are button states passed to setState. The last four are Message.what
     * codes for the handler.
     */
    private static final int RECORD_STATE_NORMAL = 100001;//按住开始录音
    private static final int RECORD_STATE_RECORDING = 100002;//正在录音，松手结束
    private static final int RECORD_STATE_CANCEL = 100003;//代表想要取消录音
    private static final int RECORD_STATE_DURATION_TICK = 100005;
    private static final int RECORD_STATE_STOP_DELAYED = 100006;
    private static final int RECORD_STATE_TIME_TOO_LONG = 100007;
    private static final int RECORD_STATE_TOO_LONG_WARNING = 100008;

    // 是否正在录音
    public boolean recording = false;
    // 录音时长 用于判断录音时间太短或太长
    public long recordDuration;

    public VoiceListener voiceListener;

    public VoiceTipDialog recorder;

    /** 是否已经初始化 */
    public boolean initialized = false;

    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceButton(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The early return keeps repeated MOVE events in the same area from resetting the text and the
     * dialog. The dialog changes only once recording has started, so ACTION_DOWN before the long
     * press fires changes only the text and selection.
     */
    public final void setState(final int state) {
        if (this.state == state)
            return;
        this.state = state;
        if (state == RECORD_STATE_NORMAL) {
            setText(R.string.press_record);
            setSelected(false);
        } else if (state == RECORD_STATE_RECORDING) {
            setText(R.string.release_end);
            setSelected(true);
            if (recording && recorder != null) {
                recorder.showReleaseToSend();
            }
        } else if (state == RECORD_STATE_CANCEL) {
            setText(R.string.release_cancel);
            setSelected(true);
            if (recording && recorder != null) {
                recorder.showReleaseToCancel();
            }
        }
        a();
    }

    /**
     * 从 SharedPreferences 里面读取一个 flag
     */
    public boolean readPreferenceFlag(String flagName) {
        // Flags live in a private preferences file named "VoiceButton". A flag that was never
        // saved reads as false.
        SharedPreferences preferences = getContext().getSharedPreferences("VoiceButton", Context.MODE_PRIVATE);
        return (preferences != null) ? preferences.getBoolean(flagName, false) : false;
    }

    /**
     * 保存一个 flag 到 SharedPreference 里面去
     */
    public void savePreferenceFlag(String flagName, boolean flag) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("VoiceButton", Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putBoolean(flagName, flag);
            // commit writes to storage synchronously, before this method returns.
            editor.commit();
        }
    }

    /**
     * Needs an Activity for the tip dialog. Until this runs there is no long-click listener and
     * onTouchEvent consumes every event.
     */
    public void initialize(Activity activity) {
        setText(R.string.press_record);
        recorder = new VoiceTipDialog(activity);
        setOnLongClickListener(longClickListener);
        initialized = true;
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
        if (handler != null) {
            handler.removeMessages(RECORD_STATE_TOO_LONG_WARNING);
            handler.removeMessages(RECORD_STATE_STOP_DELAYED);
            handler.removeMessages(RECORD_STATE_TIME_TOO_LONG);
            handler.removeMessages(RECORD_STATE_DURATION_TICK);
            handler.removeCallbacksAndMessages(null);
        }
        durationTimer = null;
        longClickListener = null;
        voiceListener = null;
    }

    /** 是否需要请求权限 */
    public final boolean needsPermissionRequest() {
        // Only when the manufacturer string equals "smartisan" and no recording has started
        // before. The flag is saved as true at the first real start, so from then on long presses
        // record.
        boolean requestPermission = readPreferenceFlag("RecordRequestPermission");
        return (Build.MANUFACTURER.equals("smartisan") && !requestPermission);
    }

    public final void resetRecording() {
        // Clearing this ends the timer thread's loop after its current sleep.
        recording = false;
        recordDuration = 0;
        setState(RECORD_STATE_NORMAL);
    }

    public final void startRecording() {
        recordDuration = 0;
        if (needsPermissionRequest()) {
            if (voiceListener != null) {
                voiceListener.onShowMessage(getResources().getString(R.string.record_request_permission));
            }
            recorder.showTooShort();
            // In the permission-prompt path the tip shows briefly and is dismissed one second
            // later, and no recording starts.
            handler.sendEmptyMessageDelayed(RECORD_STATE_STOP_DELAYED, 1000);
        } else {
            // 正式开始录音
            AppLog.info("开始录音");
            // A stop still pending from a too-short press would end this recording's tip.
            handler.removeMessages(RECORD_STATE_STOP_DELAYED);
            recorder.show();
            if (voiceListener != null) {
                voiceListener.onRecordStarted();
            }
            // Set before the thread starts, because the timer loop runs only while this is true.
            recording = true;
            // Saving this flag makes needsPermissionRequest false on every later press.
            savePreferenceFlag("RecordRequestPermission", true);
            //开启线程 每隔100毫秒发送状态消息
            new Thread(durationTimer).start();
        }
    }

    public final boolean isOutsideBounds(int x, int y) {
        // There are 50 px of vertical slack and none horizontally. For a 300 × 100 view, y = -40
        // or y = 149 counts as inside and y = -60 counts as outside.
        return (x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50);
    }

    // 长按开始录音
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Log.i("VoiceButton","长按录音 是否需要请求权限");
            // If the listener's handleLongClick returns true, it takes the long press itself and
            // no recording starts here.
            if (voiceListener != null && voiceListener.handleLongClick()) {
                // do nothing since you are handling the long click event by yourself
            } else {
                // start real recording
                startRecording();
            }
            // stop current click event
            return true;
        }
    };

    public Runnable durationTimer = new Runnable() {
        @Override
        public void run() {
            while (recording) {
                try {
                    Thread.sleep(100L);
                    if (handler == null) {
                        return;
                    }
                    recordDuration += 100;
                    // After 500 passes (50,000 ms) a tick is still sent. From 50,100 to 59,900 a
                    // warning goes out every pass, and from 60,000 the finish code is sent every
                    // pass until recording turns false.
                    if (recordDuration <= 50 * 1000) {
                        handler.sendEmptyMessage(RECORD_STATE_DURATION_TICK);
                    } else if (recordDuration > 50 * 1000 && recordDuration < 60 * 1000) {
                        //快到1分钟了提示用户快结束了
                        handler.sendEmptyMessage(RECORD_STATE_TOO_LONG_WARNING);
                    } else if (recordDuration >= 60 * 1000) {
                        //达到1分钟 结束录音
                        handler.sendEmptyMessage(RECORD_STATE_TIME_TOO_LONG);
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the loop keeps running while
                    // recording is true.
                    e.printStackTrace();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (handler == null) {
                return;
            }
            switch (msg.what) {
                case RECORD_STATE_STOP_DELAYED:
                    recorder.dismiss();
                    break;
                case RECORD_STATE_TOO_LONG_WARNING:
                    recorder.showTooLongWarning();
                    break;
                case RECORD_STATE_TIME_TOO_LONG:
                    // The finish code is ignored in the cancel state. Because the timer keeps
                    // sending it, the recording finishes as soon as the finger moves back inside
                    // the bounds.
                    if (state == RECORD_STATE_RECORDING) {
                        recorder.dismiss();
                        voiceListener.onRecordFinished(recordDuration);
                        // This clears recording and returns to the normal state, so the later
                        // ACTION_UP takes neither of its release branches.
                        resetRecording();
                    }
                    break;
            }
        }
    };

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setRecordVolume(float volume) {
        // Needs initialize first, because the dialog is created there.
        recorder.setVolume(volume);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press only changes the look here. Recording itself starts from the
                // long-click listener.
                setState(RECORD_STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Before recording starts, moves do not switch the button into the cancel state.
                if (recording) {
                    if (isOutsideBounds(x, y)) {
                        setState(RECORD_STATE_CANCEL);
                    } else {
                        setState(RECORD_STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releases under 500 ms, or presses where recording never started, take the
                // too-short path. A recording the 60 s limit already finished is back in the
                // normal state and takes neither.
                if (recording && recordDuration >= 500) {
                    if (state == RECORD_STATE_RECORDING) {
                        // 正常结束录音
                        recorder.dismiss();
                        voiceListener.onRecordFinished(recordDuration);
                    } else if (state == RECORD_STATE_CANCEL) {
                        recorder.dismiss();
                        voiceListener.onRecordCancelled();
                    }
                } else if (state != RECORD_STATE_NORMAL) {
                    Log.i("VoiceButton","长按了  但是录音时间太短");
                    //说话时间太短
                    if (recorder != null)
                        recorder.showTooShort();
                    handler.sendEmptyMessageDelayed(RECORD_STATE_STOP_DELAYED, 1000);
                    voiceListener.onRecordCancelled();
                }
                // Each release or cancel ends here, which stops the timer and restores the "press
                // to record" text.
                resetRecording();
                break;
        }

        // Passing the event on lets the base View detect the long press that starts recording.
        return super.onTouchEvent(event);
    }

}
