package audio;

/**
 * Events of the hold-to-talk VoiceButton.
 */
public interface VoiceListener {
    /** True when the listener takes over the long press (e.g. to ask for the microphone). */
    boolean handleLongClick();

    void onRecordStarted();

    void onRecordFinished(long duration);

    void onRecordCancelled();

    void onShowMessage(String message);
}
