/*
 * Runs streaming speech recognition through a NativeNui engine that is fed from a 16 kHz mono
 * 16-bit PCM AudioRecord, and serves as the base for screens that override onRecognized. Each
 * onStart calls initNui, which builds a new recorder, copies the model assets, initializes the
 * engine with the JSON from buildInitParams and then sets the runtime params from buildParams.
 * Each onStop releases the engine and the recorder again. While the engine runs, it calls back
 * into this object. onNuiAudioStateChanged starts, pauses or releases the shared recorder, and
 * onNuiNeedAudioData copies recorded PCM into the engine's buffer. onNuiEventCallback parses final
 * results and passes the text to onRecognized on the main thread.
 */
package com.tormeza.aichat.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.app.base.BaseActivity;
import com.app.module.BaseRuntimeData;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionChecker;
import app.support.MessageHelper;
import app.util.AppLog;
import app.util.FileUtils;

/**
 * 活动demo基类 (NUI SDK相关)
 */
public abstract class SpeechRecognizerDemoActivity extends BaseActivity implements INativeNuiCallback {
    private static final String TAG = "SpeechRecognizerActivity";

    /**
     * Created once per activity and reused across start/stop cycles, while audioRecord is replaced
     * by every initNui call.
     */
    public NativeNui nuiEngine = new NativeNui();
    public Handler processHandler;
    public HandlerThread processThread;
    public AudioRecord audioRecord;
    /**
     * Only initNui assigns this, and only to true after a zero return from initialize. No shown
     * code sets it back after a release.
     */
    public boolean initialized = false;
    // 权限相关
    public String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Empty hook that subclasses override. It runs on the main thread with the final text and the
     * payload's duration value.
     */
    public void onRecognized(String text, long time) {

    }

    /**
     * If the asset copy fails, the method returns with the new recorder already built and the
     * engine not initialized. onStop still releases both either way.
     */
    public final void initNui() {
        String nuiPath = CommonUtils.getModelPath(this);
        Log.i(TAG, "use workspace " + nuiPath);
        String cacheDir = this.getExternalCacheDir().getAbsolutePath();
        // Each call creates a fresh directory whose name ends in the current millisecond time, so
        // repeated start cycles never write into the same debug folder.
        String debugPath = cacheDir + "/debug_" + System.currentTimeMillis();
        FileUtils.createDirectory(debugPath);
        // At 16000 samples per second, 1 channel and 2 bytes per sample, the recorder produces
        // 32000 bytes per second. Its 2560-byte buffer therefore holds 1280 samples, or 80 ms of
        // audio. The rate must match the "sample_rate" value in buildInitParams.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 2560);
        boolean copyResult = CommonUtils.copyAssetsData(this);
        if (copyResult) {
            Log.i(TAG, "copy assets data done");
        } else {
            Log.i(TAG, "copy assets failed");
            return;
        }

        int ret = nuiEngine.initialize(this, buildInitParams(nuiPath, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        Log.i(TAG, "result = " + ret);
        if (ret == 0) {
            initialized = true;
        } else {
            // The return code is turned into a readable message with the "init" context.
            // runOnUiThread keeps the toast on the main thread whichever thread calls initNui.
            final String errorMessage = MessageHelper.getErrorMessage(ret, "init");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SpeechRecognizerDemoActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }

        // This runs after either initialize outcome, because only the toast branch depends on ret.
        nuiEngine.setParams(buildParams());
    }

    /**
     * Returns the full init JSON, including the token. If any put throws, both strings stay empty
     * and the engine receives "". The sample rate is sent as the string "16000" to match the
     * recorder built in initNui.
     */
    public final String buildInitParams(String nuiPath, String debugPath) {
        String json = "";
        String loggable = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_APP_KEY");
            object.put("token", "YOUR_TOKEN");
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            object.put("device_id", BaseRuntimeData.getInstance().getDno());
            object.put("workspace", nuiPath);
            object.put("debug_path", debugPath);
            object.put("sample_rate", "16000");
            object.put("format", "opus");
            object.put("service_mode", "4");
            // Serialized before the removal below, so the returned string still carries the token
            // and only the logged copy lacks it.
            json = object.toString();
            // keep the token out of the log
            object.remove("token");
            loggable = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "InsideUserContext:" + loggable);
        return json;
    }

    /**
     * Produces {"nls_config":{"enable_intermediate_result":true},"service_type":0}. A
     * JSONException is rethrown unchecked instead of returning a partial string.
     */
    public final String buildParams() {
        try {
            JSONObject object = new JSONObject();
            object.put("enable_intermediate_result", true);
            JSONObject object2 = new JSONObject();
            object2.put("nls_config", object);
            object2.put("service_type", 0);
            return object2.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void initViews(Bundle data) {
        super.initViews(data);
        // 权限检查
        if (PermissionChecker.check(this, requiredPermissions[0]) != 0) {
            // The answer to request code 321 comes in onRequestPermissionsResult, which builds the
            // recorder again once RECORD_AUDIO is granted.
            this.requestPermissions(requiredPermissions, 321);
        }
        // Reads the version through the static instance rather than nuiEngine, so it works before
        // initNui has run.
        final String sdkVersion = NativeNui.GetInstance().GetVersion();
        Log.i(TAG, "current sdk version: " + sdkVersion);
        final String versionMessage = "内部SDK版本号:" + sdkVersion;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SpeechRecognizerDemoActivity.this, versionMessage, Toast.LENGTH_LONG).show();
            }
        });

        // Subclasses can post work to processHandler on this thread. onDestroy stops it with
        // quitSafely, which lets messages that are already due finish and drops later ones.
        processThread = new HandlerThread("process_thread");
        processThread.start();
        processHandler = new Handler(processThread.getLooper());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onStart built the recorder without the permission: build it and the engine again.
        if (requestCode == 321 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Releases in the same order as onStop, engine first and then recorder, before initNui
            // builds both anew with the permission now granted.
            nuiEngine.release();
            audioRecord.release();
            initNui();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the thread is stopped here, because the engine and recorder were already released
        // in onStop.
        processThread.quitSafely();
    }

    @Override
    public void onNuiAudioRMSChanged(float vol) {
        Log.i(TAG, "onNuiAudioRMSChanged vol " + vol);
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        Log.i(TAG, "onNuiAudioStateChanged");
        // STATE_OPEN starts capture and STATE_PAUSE only stops it, so a later STATE_OPEN can
        // restart the same recorder. STATE_CLOSE releases it, and reads then fail until initNui
        // builds a new one.
        if (state == Constants.AudioState.STATE_OPEN) {
            Log.i(TAG, "audio recorder start");
            audioRecord.startRecording();
            Log.i(TAG, "audio recorder start done");
        } else if (state == Constants.AudioState.STATE_CLOSE) {
            Log.i(TAG, "audio recorder close");
            audioRecord.release();
        } else if (state == Constants.AudioState.STATE_PAUSE) {
            Log.i(TAG, "audio recorder pause");
            audioRecord.stop();
        }
    }

    @Override
    public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        Log.i(TAG, "event=" + event + " text:");
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            // Final results with a nonzero result code are dropped without any message.
            if (asrResult.resultCode != 0)
                return;
            try {
                // Expects {"payload":{"result":"...","duration":N}}. A missing key raises a
                // JSONException, which is rethrown unchecked on the thread that runs this
                // callback.
                JSONObject object1 = new JSONObject(asrResult.asrResult);
                JSONObject payload = object1.getJSONObject("payload");
                final String text =
                        payload.getString("result");
                long time
                        = payload.getLong("duration");
                // The hop through runOnUiThread makes onRecognized always run on the main thread,
                // whatever thread delivered the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRecognized(text, time);
                    }
                });
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // Partial results are only logged and never reach onRecognized.
            AppLog.info("结果:" + asrResult.asrResult);
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SpeechRecognizerDemoActivity.this, "ERROR with " + resultCode, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // After release, or if the recorder could not be built, its state is not
        // STATE_INITIALIZED. In that case the engine gets -1 instead of a read being attempted.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "audio recorder not init");
            return -1;
        }
        // AudioRecord.read returns the number of bytes copied or a negative error code. Either
        // value is passed straight back to the engine.
        int ret = audioRecord.read(buffer, 0, len);
        return ret;
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        Log.i(TAG, "onNuiVprEventCallback event " + event);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        // Paired with the releases in onStop, so every visible cycle gets a freshly built recorder
        // and a reinitialized engine.
        initNui();
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
        // Pairs with initNui in onStart, which builds a new recorder.
        nuiEngine.release();
        audioRecord.release();
    }

}
