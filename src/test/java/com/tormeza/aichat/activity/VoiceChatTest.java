/*
 * Checks voice questions, answers read aloud and speech settings in AiChatActivity, which setUp
 * opens with btnSend after a phone-code sign-in. Text queued in NativeNui.pendingText is what a
 * hold on btn_voice turns into a question, and the shadow TextToSpeech records what is read.
 * answerAt waits on both the chat list and the backend's stored completions. readOn ends the
 * current utterance so that text queued meanwhile is read. setAnswerPlay switches the read mode: 0
 * reads all answers, 1 only answers to spoken questions, 2 none.
 */
package com.tormeza.aichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.idst.nui.NativeNui;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.Chat;
import com.tormeza.aichat.Device;
import com.tormeza.aichat.R;
import com.tormeza.chatinput.voice.VoiceButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

import app.prefs.PrefsManager;
import stub.backend.Backend;
import ui.adapter.ChatAdapter;

/** Asking by voice, answers read aloud, speech settings: signed in by phone code, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
    private static final String PHONE = "+8613800000001";
    private Backend backend;
    private Device device;
    /**
     * Taken from the top activity after btnSend; the helpers read its adapter and its utterance
     * listener.
     */
    private AiChatActivity chat;

    @Before
    public void setUp() throws Exception {
        PrefsManager.instance = null; // its static prefs would carry the last test's app state over
        backend = Device.startBackend();
        device = new Device().launch().tap("dp_confirm");
        assertTrue(device.waitFor(() -> device.top() instanceof MainActivity));
        device.signIn(backend, PHONE);
        device.tap("btnSend");
        chat = (AiChatActivity) device.top();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private List<Chat> chats() {
        // Items in display order, each question followed by its answer, so answers sit at odd
        // indices.
        return ((ChatAdapter) chat.recyclerView.getAdapter()).presenter.getChatList();
    }

    /** Waits until the answer at this index has streamed in completely (the backend stores the whole text). */
    private String answerAt(int index) {
        // Each completion holds the question at [0] and the full answer at [1]. The wait ends only
        // once the shown content equals [1], that is, once streaming has finished.
        assertTrue(device.waitFor(() -> chats().size() > index && backend.completions.containsKey(chats().get(index).getId())
                && backend.completions.get(chats().get(index).getId())[1].equals(chats().get(index).getContent())));
        return chats().get(index).getContent();
    }

    private void ask(String question) {
        device.type("et_content", question).tap("tv_send");
    }

    private void say(String text, boolean slideAway) {
        // The text is queued before the hold. slideAway moves the finger off the button before
        // release, which cancels the recording.
        NativeNui.pendingText = text;
        device.hold("btn_voice", 1500, slideAway);
    }

    private List<String> spoken() {
        // The spoken list of the last TextToSpeech instance, which grows with each text handed to
        // speak.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** What is read once the reading in progress ends: the text that streamed in meanwhile. */
    private String readOn() {
        // Calls onDone with utterance id chat, as the engine does when a reading ends.
        chat.utteranceListener.onDone("chat");
        device.waitMs(100);
        return String.join("", spoken());
    }

    @Test
    public void voiceQuestionIsAskedAndAnsweredAndCancelSendsNothing() {
        device.tap("iv_switch");
        say("How far is the moon?", false);
        // Without the permission, the hold only requests RECORD_AUDIO and nothing is asked.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(chats().isEmpty());

        // device.allow grants the request, so the second hold records.
        device.allow();
        say("How far is the moon?", false);
        String answer = answerAt(1);
        assertEquals("How far is the moon?", chats().get(0).getContent());
        assertTrue(chats().get(1).isAudioQuestion());
        // The test relies on the backend's answer containing the question's text.
        assertTrue(answer.contains("How far is the moon?"));

        say("Never mind", true);
        device.waitMs(1000);
        // The cancelled hold adds no item, and the backend never receives Never mind.
        assertEquals(2, chats().size());
        assertFalse(backend.completions.values().stream().anyMatch(c -> c[0].equals("Never mind")));
    }

    @Test
    public void holdingPastTheMinuteAsksOnceAndTheReleaseShowsNoTooShortTip() {
        shadowOf(device.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        device.tap("iv_switch");
        NativeNui.pendingText = "A long question";
        device.hold("btn_voice", 63000, false); // the limit ends the recording at 60 s
        // A release after the 60 s cutoff shows no too-short tip.
        assertFalse(((VoiceButton) device.find("btn_voice")).recorder.tipDialog.isShowing());
        answerAt(1);
        assertEquals("A long question", chats().get(0).getContent());
    }

    @Test
    public void aRecordingStartedRightAfterATooShortOneKeepsItsTip() {
        shadowOf(device.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        device.tap("iv_switch");
        device.hold("btn_voice", 700, false); // released under 500 ms after the long press: too short
        VoiceButton button = (VoiceButton) device.find("btn_voice");
        boolean[] showing = {false};
        // Samples the tip 1200 ms in, during the next hold, when the tip from the short recording
        // must still be showing.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showing[0] = button.recorder.tipDialog.isShowing(), 1200);
        NativeNui.pendingText = "Next question";
        device.hold("btn_voice", 2500, false);
        assertTrue(showing[0]);
    }

    @Test
    public void playModeAllReadsTheAnswerInBatchesAndNeverReadsNothing() {
        ask("Why is the sky blue?");
        String answer = answerAt(1);
        // The first reading is one batch: longer than 20 characters but shorter than the whole
        // answer. The rest is read once it ends.
        String first = spoken().get(0);
        assertTrue(first.length() > 20 && first.length() < answer.length());
        assertEquals(answer, readOn());

        // Mode 2 reads nothing, so the spoken count stays the same after the next answer.
        BaseRuntimeData.getInstance().setAnswerPlay(2);
        int before = spoken().size();
        ask("And at sunset?");
        answerAt(3);
        readOn();
        assertEquals(before, spoken().size());
    }

    @Test
    public void readingRules() {
        // voice questions only (1): a typed question's answer is not read, a spoken one's is
        BaseRuntimeData.getInstance().setAnswerPlay(1);
        ask("Typed question");
        answerAt(1);
        // Under mode 1 the typed question's answer is never spoken, so readOn joins an empty list.
        assertEquals("", readOn());
        shadowOf(device.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        device.tap("iv_switch");
        say("Spoken question", false);
        String spokenAnswer = answerAt(3);
        // spoken() covers the whole test, so this equality means the spoken answer was the only
        // text ever read.
        assertEquals(spokenAnswer, readOn());

        // all (0): a new question stops the reading and drops what still waited, so the next answer is read alone
        BaseRuntimeData.getInstance().setAnswerPlay(0);
        // iv_switch goes back to typing for the next questions.
        device.tap("iv_switch");
        ask("First question");
        answerAt(5);
        int before = spoken().size();
        ask("Second question");
        // The new question stops the reading of the first answer that was in progress.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        String second = answerAt(7);
        readOn();
        // Only the texts read since before are compared, and they hold the second answer alone, so
        // what remained of the first was dropped.
        assertEquals(second, String.join("", spoken().subList(before, spoken().size())));

        // tapping a bubble reads it, whatever the mode; the user's own bubble is not read
        BaseRuntimeData.getInstance().setAnswerPlay(2);
        // Tapping the answer bubble by its text reads it, even in mode 2.
        device.tap(second);
        assertEquals(second, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        int read = spoken().size();
        device.tap("Second question");
        assertEquals(read, spoken().size());
    }

    @Test
    public void playModeRowPostsItsValueAndTheStoredModeFollowsTheReply() {
        device.tap("title_right_text");
        PlayTextActivity settings = (PlayTextActivity) device.top();
        String uid = BaseRuntimeData.getInstance().getUser().getId();
        // voice_aunt is the row at position 2. Tapping it posts answerPlay 2, and after the Saved
        // reply the local user holds 2 as well.
        device.tap(settings.getString(R.string.voice_aunt));
        assertTrue(device.waitFor(() -> "Saved".equals(device.toast())));
        assertEquals(2, backend.users.get(uid).get("answerPlay"));
        assertEquals(2, BaseRuntimeData.getInstance().getUser().getAnswerPlay());
        assertTrue(settings.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_view).isSelected());

        SeekBar speed = (SeekBar) device.find("seekbar");
        // setProgress alone does not reach the listener, so the change is reported to it by hand;
        // progress 10 gives a rate of 1.5.
        speed.setProgress(10);
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 10, true);
        device.tap("view_title_left");
        // Leaving settings returns to the same chat instance, which now has a rate of 1.5 and
        // shows the voice_off icon for mode 2.
        assertTrue(device.waitFor(() -> device.top() == chat));
        assertEquals(1.5f, chat.getSpeechRate(), 0.001f);
        assertEquals(R.drawable.voice_off, shadowOf(((ImageView) chat.findViewById(R.id.voice_icon)).getDrawable()).getCreatedFromResId());
    }
}
