// Stand-in for com.alibaba.idst.nui.NativeNui of the Alibaba NUI speech SDK (not served on Maven Central). The cloud
// recogniser is not reachable here: a dialog recognises only the text the host hands in through pendingText (a test
// or the start script); without one, or without a token, it ends with EVENT_ASR_ERROR. The level it reports is the
// one of the first audio frame the app hands it. Callbacks run on the calling thread.
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    /** The text the next dialog recognises; stopDialog takes it. */
    public static String pendingText;

    private static final NativeNui instance = new NativeNui();
    private INativeNuiCallback callback;
    private long dialogStart;
    private String token = "";

    public static NativeNui GetInstance() {
        return instance;
    }

    public String GetVersion() {
        return "stand-in";
    }

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        try {
            token = new JSONObject(parameters).optString("token");
        } catch (JSONException e) {
            token = "";
        }
        return 0;
    }

    public int setParams(String params) {
        return 0;
    }

    /** Opens the recorder (STATE_OPEN) and reports the level of a first frame in dB; 240011 when not initialised. */
    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (callback == null) {
            return 240011;
        }
        dialogStart = System.currentTimeMillis();
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] frame = new byte[640];
        int read = callback.onNuiNeedAudioData(frame, frame.length);
        double sum = 0;
        for (int i = 0; i + 1 < read; i += 2) {
            short sample = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
            sum += sample * sample;
        }
        callback.onNuiAudioRMSChanged((float) (10 * Math.log10(sum / Math.max(1, read / 2) / (32768.0 * 32768.0) + 1e-16)));
        return 0;
    }

    /** Pauses the recorder, then reports the final result: the pending text, or an error without one. */
    public int stopDialog() {
        if (callback == null) {
            return 240011;
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        String text = pendingText;
        pendingText = null;
        if (text == null || token.isEmpty()) {
            callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 144006, 0, null, null);
            return 0;
        }
        AsrResult result = new AsrResult();
        result.asrResult = "{\"payload\":{\"result\":" + JSONObject.quote(text)
                + ",\"duration\":" + (System.currentTimeMillis() - dialogStart) + "}}";
        callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, result);
        return 0;
    }

    /** Pauses the recorder and drops the dialog: no result, and the pending text is used up. */
    public int cancelDialog() {
        if (callback == null) {
            return 240011;
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        pendingText = null;
        return 0;
    }

    /** Closes the recorder (STATE_CLOSE) and forgets the callback. */
    public int release() {
        if (callback != null) {
            callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        callback = null;
        return 0;
    }
}
