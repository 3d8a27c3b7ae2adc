// Stand-in for com.alibaba.idst.nui.Constants of the Alibaba NUI speech SDK (not served on Maven Central): the enums
// the engine and the app exchange.
package com.alibaba.idst.nui;

public class Constants {
    public enum LogLevel { LOG_LEVEL_VERBOSE }

    public enum VadMode { TYPE_P2T }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    public enum NuiEvent { EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT, EVENT_ASR_ERROR }

    public enum NuiVprEvent { }
}
