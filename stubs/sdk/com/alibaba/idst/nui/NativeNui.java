// Stand-in for com.alibaba.idst.nui.NativeNui of the Alibaba NUI speech SDK (not served on Maven Central). The cloud
// recogniser is not reachable here: a dialog recognises only the text the host hands in through pendingText (a test
// or the start script); without one it ends with EVENT_ASR_ERROR. Callbacks run on the calling thread.
package com.alibaba.idst.nui;

import org.json.JSONObject;

public class NativeNui {
    /** The text the next dialog recognises; stopDialog takes it. */
    public static String pendingText;

    private static final NativeNui instance = new NativeNui();
    private INativeNuiCallback callback;
    private long dialogStart;

    public static NativeNui GetInstance() {
        return instance;
    }

    public String GetVersion() {
        return "stand-in";
    }

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int setParams(String params) {
        return 0;
    }

    /** Opens the recorder (STATE_OPEN); 240011 when not initialised. */
    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (callback == null) {
            return 240011;
        }
        dialogStart = System.currentTimeMillis();
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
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
        if (text == null) {
            callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 144006, 0, null, null);
            return 0;
        }
        AsrResult result = new AsrResult();
        result.asrResult = "{\"payload\":{\"result\":" + JSONObject.quote(text)
                + ",\"duration\":" + (System.currentTimeMillis() - dialogStart) + "}}";
        callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, result);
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
