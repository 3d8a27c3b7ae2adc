/*
 * Wraps one Dialog whose icon, level image and tip text each state method rewrites through
 * showTip, which also opens the dialog if needed. setVolume maps a dB level onto the seven level
 * icons.
 */
package audio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeza.chatinput.R$drawable;
import com.tormeza.chatinput.R$id;
import com.tormeza.chatinput.R$layout;
import com.tormeza.chatinput.R$mipmap;
import com.tormeza.chatinput.R$string;
import com.tormeza.chatinput.R$style;

/**
 * The tip dialog (layout_voice_tip) of the held voice button: its state and the level the
 * recogniser reports. The recogniser records the microphone itself (SpeechRecognizerActivity), so
 * nothing else holds it. dismiss closes the tip.
 */
public class VoiceTipDialog {
    /**
     * Ordered quietest to loudest; setVolume scales by this array's length, so its size sets the
     * number of steps.
     */
    public static final int[] LEVEL_ICONS = {R$mipmap.icon_voice_level_one, R$mipmap.icon_voice_level_two,
            R$mipmap.icon_voice_level_three, R$mipmap.icon_voice_level_four, R$mipmap.icon_voice_level_five,
            R$mipmap.icon_voice_level_six, R$mipmap.icon_voice_level_seven};

    public Dialog tipDialog;
    public ImageView recordView;
    public ImageView levelView;
    public TextView tipView;

    public VoiceTipDialog(Activity activity) {
        tipDialog = new Dialog(activity, R$style.Theme_Voice_Tip_Dialog);
        tipDialog.setContentView(R$layout.layout_voice_tip);
        recordView = tipDialog.findViewById(R$id.iv_record);
        levelView = tipDialog.findViewById(R$id.iv_voice_level);
        tipView = tipDialog.findViewById(R$id.tv_dialog_tip);
    }

    public void show() {
        // Opening always starts in the release-to-send state, with the level image visible.
        showReleaseToSend();
    }

    public void dismiss() {
        tipDialog.dismiss();
    }

    /**
     * Same as dismiss.
     */
    public void release() {
        dismiss();
    }

    /**
     * volume is the recogniser's audio level in dB, -160 (silence) to 0, shown on seven steps.
     */
    public void setVolume(float volume) {
        // Maps -160..0 dB linearly onto 0..7. For example -80 gives (80/160)*7 = 3.5, which
        // truncates to 3 (the fourth icon), and 0 gives 7, one past the end.
        int level = (int) ((volume + 160) / 160 * LEVEL_ICONS.length);
        // Clamps to 0..6, so 0 dB or more shows the last icon and anything below -160 shows the
        // first.
        levelView.setImageResource(LEVEL_ICONS[Math.max(0, Math.min(LEVEL_ICONS.length - 1, level))]);
    }

    public void showReleaseToSend() {
        showTip(R$mipmap.icon_recorder, R$string.move_up_cancel, 0, true);
    }

    public void showReleaseToCancel() {
        showTip(R$mipmap.icon_voice_cancel, R$string.release_cancel_recording, R$drawable.shape_move_up_cancel, false);
    }

    public void showTooShort() {
        showTip(R$mipmap.icon_voice_to_short, R$string.record_to_short, 0, false);
    }

    public void showTooLongWarning() {
        showTip(R$mipmap.icon_recorder, R$string.release_finsh_recording, 0, true);
    }

    /**
     * A textBackground of 0 removes any background, so only the cancel state shows one; showLevel
     * false hides the level image with GONE.
     */
    public final void showTip(int icon, int text, int textBackground, boolean showLevel) {
        recordView.setImageResource(icon);
        levelView.setVisibility(showLevel ? View.VISIBLE : View.GONE);
        tipView.setText(text);
        tipView.setBackgroundResource(textBackground);
        // Skips show while the dialog is already open, so state changes during one press only
        // update the views.
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }
}
