/*
 * Gives chat screens push-to-talk speech recognition and spoken answers. initNui configures the
 * recognition engine and an AudioRecord, and the start, stop and cancel methods drive a dialog.
 * During a dialog the engine pulls microphone bytes through onNuiNeedAudioData and switches the
 * recorder through onNuiAudioStateChanged. Final results are parsed and passed to onAsrResult on
 * the UI thread. Answers are read by a TextToSpeech created in initViews: onSpeak starts reading,
 * and each finished utterance queues whatever getSpeechText returns next. onDestroy releases both
 * engines.
 */
package com.tormeza.aichat.activity;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.app.base.BaseActivity;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.Chat;
import com.tormeza.aichat.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppLog;

/**
 * Chat screen base: hold-to-talk recognition with the NUI engine (token from the server), and
 * answers read aloud with the system text-to-speech engine.
 */
public abstract class SpeechRecognizerActivity extends BaseActivity implements INativeNuiCallback {
    /**
     * Created with the activity, but it is only configured for recognition once initNui has run.
     */
    public NativeNui nuiEngine = new NativeNui();
    /**
     * Built in initNui; the engine's audio callbacks start, stop, read from and release it.
     */
    public AudioRecord audioRecord;
    public TextToSpeech textToSpeech;

    /**
     * A final recognition result, on the UI thread.
     */
    public abstract void onAsrResult(String text, long time);

    /**
     * Answer text collected while the previous part was read; read next.
     */
    public abstract String getSpeechText();

    public abstract float getSpeechRate();

    public abstract Chat getChat(int index);

    public UtteranceProgressListener utteranceListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            // An empty or null result ends the chain until onSpeak starts a new reading. Non-empty
            // text is appended with QUEUE_ADD.
            String next = getSpeechText();
            if (!TextUtils.isEmpty(next)) {
                textToSpeech.speak(next, TextToSpeech.QUEUE_ADD, null, "chat");
            }
        }

        @Override
        public void onError(String utteranceId) {
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Created here and shut down in onDestroy, so every speak and stop call relies on
        // initViews having run first.
        textToSpeech = new TextToSpeech(this, null);
        textToSpeech.setOnUtteranceProgressListener(utteranceListener);
    }

    /**
     * Prepares the workspace and the 16 kHz mono recorder, then initialises the engine with the
     * token. Runs again once the record permission is granted.
     */
    public final void initNui(String token) {
        String nuiPath = CommonUtils.getModelPath(this);
        CommonUtils.copyAssetsData(this);
        // 16000 Hz mono 16-bit PCM matches the sample_rate sent to the engine. The 2560-byte
        // buffer holds 1280 samples, which is 80 ms of audio.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 2560);
        String params = "";
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("device_id", BaseRuntimeData.getInstance().getDno());
            object.put("workspace", nuiPath);
            object.put("sample_rate", "16000");
            object.put("format", "opus");
            object.put("service_mode", "4");
            params = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ret = nuiEngine.initialize(this, params, Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        AppLog.info("nui initialize result = " + ret);
        // Intermediate results are turned on in the engine config, but onNuiEventCallback reacts
        // only to EVENT_ASR_RESULT and EVENT_ASR_ERROR.
        nuiEngine.setParams("{\"nls_config\":{\"enable_intermediate_result\":true},\"service_type\":0}");
    }

    public void startRecognition() {
        // In push-to-talk mode, audio is taken until stopRecognition ends the dialog or
        // cancelRecognition drops it.
        nuiEngine.startDialog(Constants.VadMode.TYPE_P2T, "");
    }

    public void stopRecognition() {
        nuiEngine.stopDialog();
    }

    public void cancelRecognition() {
        nuiEngine.cancelDialog();
    }

    /**
     * Reads the text aloud at the user's rate, replacing whatever is being read.
     */
    public void onSpeak(String text, int position) {
        // The rate is read on every call, so a changed setting applies to the next answer.
        textToSpeech.setSpeechRate(getSpeechRate());
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "chat");
    }

    /**
     * Stops reading and drops the answer text still waiting to be read, so the next answer starts clean.
     */
    public void stopSpeaking() {
        textToSpeech.stop();
        getSpeechText();
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        // Only results with resultCode 0 are parsed; other events and codes fall through, except
        // the error event below.
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT && asrResult.resultCode == 0) {
            try {
                // {"payload":{"result":...,"duration":...}}
                JSONObject payload = new JSONObject(asrResult.asrResult).getJSONObject("payload");
                final String text = payload.getString("result");
                final long time = payload.getLong("duration");
                // Posted to the UI thread so that onAsrResult runs there, as its contract states.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAsrResult(text, time);
                    }
                });
            } catch (JSONException e) {
                AppLog.error("asr result " + e);
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastRes(R.string.record_error);
                }
            });
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // If the recorder failed to initialise, -1 is returned instead of attempting a read.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return -1;
        }
        // Returns the number of bytes read, or a negative AudioRecord error code.
        return audioRecord.read(buffer, 0, len);
    }

    /**
     * The engine drives the recorder: OPEN starts it, PAUSE stops it, CLOSE releases it.
     */
    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        if (state == Constants.AudioState.STATE_OPEN) {
            audioRecord.startRecording();
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            audioRecord.stop();
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            audioRecord.release();
        }
    }

    @Override
    public void onNuiAudioRMSChanged(float vol) {
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nuiEngine.release();
        textToSpeech.shutdown();
    }
}
