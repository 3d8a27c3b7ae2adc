/*
 * Runs the main chat screen: a pull-to-refresh message list, a text and voice input bar and a
 * connection status tip, all driven by a ChatPresenter that holds the chat list. The presenter is
 * created in createPresenter and must exist before initViews. initViews builds the adapter around
 * the presenter, prepares speech recognition, applies an optional Template from the intent, loads
 * the first page and schedules an auto-sent query. Presenter updates come back through the
 * ChatListener callbacks, which notify the adapter and keep the list scrolled to the newest
 * message. Voice input flows from the input bar's VoiceListener into the inherited recognition
 * calls, and recognized text returns through onAsrResult to be sent like a question.
 */
package com.tormeza.aichat.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.ChatAdapter;
import app.callback.ChatListener;
import com.app.module.protocol.bean.BaseUser;
import com.app.module.protocol.bean.Chat;
import com.app.module.protocol.bean.Template;
import com.tormeza.aichat.R;
import com.tormeza.aichat.view.ChatScrollLayoutManager;
import com.tormeza.aichat.view.WsTipView;
import com.tormeza.chatinput.ChatInput;
import com.luck.picture.lib.entity.LocalMedia;

import app.executor.ExecutorProvider;
import adapter.MorePanelAdapter;
import permission.PermissionCallback;
import permission.PermissionManager;
import permission.PermissionReason;
import permission.PermissionRequester;
import app.presenter.ChatPresenter;
import app.request.BaseController;
import app.socket.ChatSocketManager;
import app.support.PictureSelectHelper;
import app.util.AppLog;
import audio.VoiceListener;
import chat.ChatInputCallbacks;

import java.util.List;

/**
 * Handles the chat interactions between the app and the user.
 */
public class AiChatActivity extends SpeechRecognizerActivity implements ChatListener {
    /**
     * Configured only in initViews, onViewReady and
     * hideLoadingSafely.
     */
    private com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Shows the socket connection state pushed through onSocketStateChanged.
     */
    private WsTipView tipView;
    /**
     * Switched between the on and off drawables by updateVoiceIcon on each resume.
     */
    private ImageView voiceIcon;
    public RecyclerView recyclerView;
    /**
     * Kept as a field as well as being set on the RecyclerView, so onPositionChanged can ask it
     * for the distance to the bottom.
     */
    private ChatScrollLayoutManager scrollLayoutManager;
    private ChatAdapter adapter;
    private ChatInput chatInput;

    /**
     * Created lazily by createPresenter; every chat read and send on this screen goes through it,
     * and onChatDeleted edits its list in place.
     */
    private ChatPresenter presenter;

    /**
     * The Message.what code used by scrollHandler; scheduleScrollToBottom checks for a pending
     * message with this code so that bursts of requests collapse into one scroll.
     */
    private int scrollMessageId = 2;
    private String recognitionLanguage = "Text Recognition Chinese";

    /**
     * Bound to the looper of the thread that constructs the activity, which for an Activity is the
     * main thread, so scrollToBottom runs where view calls are allowed.
     */
    private Handler scrollHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == scrollMessageId) {
                scrollToBottom();
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        // setup activity layout using xml file as base
        setContentView(R.layout.activity_ai_chat);
        super.initViews(savedInstanceState);

        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down is enabled; it triggers refreshListener, which loads the next page, and
        // hideLoadingSafely ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        tipView = findViewById(R.id.tip_view);
        voiceIcon = findViewById(R.id.voice_icon);
        recyclerView = findViewById(R.id.recycler_view);
        scrollLayoutManager = new ChatScrollLayoutManager(AiChatActivity.this);
        recyclerView.setLayoutManager(scrollLayoutManager);
        // The adapter gets the same presenter instance whose list the ChatListener callbacks
        // report on; presenter must already be non-null here, which createPresenter ensures when
        // it runs first.
        recyclerView.setAdapter(adapter = new ChatAdapter(this, this.presenter));
        chatInput = findViewById(R.id.chat_input);
        chatInput.attachActivity(this);
        // Speech recognition is set up with the presenter's token; permissionCallback.onGranted
        // repeats this call once RECORD_AUDIO is granted.
        initNui(presenter.getAliToken());

        // An optional Template from the intent is stored in the presenter, where onViewReady later
        // reads it for the title, and its prompt tip replaces the input hint.
        Template template = getIntentParam();
        if (template != null) {
            presenter.setTemplate(template);
            chatInput.setContentHint(template.getPromptTip());
        }

        presenter.loadFirstPage();
        // auto send message
        ExecutorProvider.getInstance().getMainExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // The intent string is sent 800 ms later on the main executor, after the first
                // page has been requested; a null or empty string sends nothing. The false flag
                // differs from the true passed for recognized speech in onAsrResult.
                String autoQuery = getIntentString();
                if (!TextUtils.isEmpty(autoQuery)) {
                    presenter.sendText(autoQuery, false);
                }
            }
        }, 800);
        // check if socket is online
        ChatSocketManager.getInstance().checkOnline();
        // The more-panel entries come from the presenter, and taps on them go to
        // mediaSelectListener.
        chatInput.setMorePanelItems(presenter.getMenuItems(), mediaSelectListener);

    }

    @Override
    public BaseController createPresenter() {
        // Repeated calls return the same instance, so this field and the base class share one
        // presenter.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onViewReady() {
        // Relies on initViews having run, since that is where an intent template is stored in the
        // presenter; without one, the app name is used as the title.
        Template template = presenter.getTemplate();
        if (template != null) {
            setTitleCenterText(template.getTitle());
        }else {
            setTitle(R.string.app_name);
        }
        setTitleLeftIcon(R.drawable.left_back, clickListener);
        setClickListenerById(R.id.title_right_text, clickListener);

        // Listeners are attached here, after initViews has created chatInput and refreshLayout.
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(chatInputCallback);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Notifies the adapter about newly inserted chats.
     */
    @Override
    public void onRangeInserted(int positionStart, int itemCount) {
        // Only the inserted range is rebound, less work than the full refresh in onChatsChanged.
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onChatsChanged(boolean isEmpty) {
        AppLog.info("刷新列表...");
        // Rebinds every row and then always scrolls to the end, because force is passed as true.
        adapter.notifyDataSetChanged();
        scrollToBottomIfNeeded(true);
    }

    @Override
    public void onNuiAudioRMSChanged(float vol) {
        // Forwards the recording level so the input bar can show it while recording.
        chatInput.setRecordVolume(vol);
    }

    @Override
    public void onSocketStateChanged(int state) {
        tipView.setState(state);
    }

    @Override
    public void onPositionChanged(int position) {
        presenter.getChat(position);
        // The "appendText" payload asks the adapter for a partial rebind of that one row instead
        // of a full one.
        adapter.notifyItemChanged(position, "appendText");
        // Scroll the RecyclerView to the bottom, at most once per scrollInterval ms
        long now = System.currentTimeMillis();
        // Example with scrollInterval 500: an update at 1000 ms scrolls and stores 1000, one at
        // 1300 ms is skipped because 300 is not above 500, and one at 1600 ms scrolls again.
        if (now - lastScrollTime > scrollInterval) {
            lastScrollTime = now;
            // scrollBy moves at once, without animation, by the pixel distance the layout manager
            // reports for the last item.
            recyclerView.scrollBy(0, scrollLayoutManager.getDistanceToBottom(adapter.getItemCount() - 1));
        }
    }

    @Override
    public void onAsrResult(String result, long time) {
        AppLog.info("语音识别结果:" + result + " 时长：" + time);
        // start to send question
        if (TextUtils.isEmpty(result)) {
            return;
        }
        presenter.sendText(result, true);
    }

    @Override
    public void onChatDeleted(Chat chat) {
        // Removes from the presenter's own list and then redraws everything, since the removed
        // position is not known here.
        presenter.getChatList().remove(chat);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getSpeechText() {
        // Supplies the inherited speech code with the text the presenter has pending.
        return presenter.takePendingSpeech();
    }

    @Override
    public float getSpeechRate() {
        return presenter.getSpeechRate();
    }

    @Override
    public Chat getChat(int index) {
        return presenter.getChat(index);
    }

    @Override
    public void onSpeakChat(int position) {
        Chat chat = presenter.getChat(position);
        // Messages the user sent are not read aloud; other chats pass their content and position
        // to the inherited onSpeak.
        if (chat.isSelf()) {
            return;
        }
        onSpeak(chat.getContent(), position);
    }

    /**
     * Scrolls when force is set, when the list cannot scroll further down, or when the last
     * visible row is among the last two chats. For 10 chats the threshold is 7, so a visible index
     * of 8 scrolls and 7 does not. Returns early if no layout manager is set.
     */
    private void scrollToBottomIfNeeded(boolean force) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (force
                || isAtBottom()
                || layoutManager.findLastVisibleItemPosition() > presenter.getChatList().size() - 3) {
            scrollToBottom();
        }
    }

    public boolean isAtBottom() {
        // Also true when recyclerView is null, so callers treat a missing list as already at the
        // bottom.
        return recyclerView == null || !recyclerView.canScrollVertically(1);
    }

    public void scheduleScrollToBottom() {
        // While a scroll message is pending, further calls do nothing, so many calls within 100 ms
        // produce a single scrollToBottom.
        if (scrollHandler.hasMessages(scrollMessageId)) {
            return;
        }
        scrollHandler.sendEmptyMessageDelayed(scrollMessageId, 100);
    }

    public void scrollToBottom() {
        // 获取最后一个item的位置
        int lastIndex = presenter.getChatList().size() - 1;
        // Jumps to the second-to-last row first and then smooth-scrolls to the last, so the
        // animation covers one row only: with 10 chats it jumps to 8 and animates to 9. With two
        // chats the jump to index 0 is skipped, and an empty list does nothing.
        int scrollPos = lastIndex - 1;
        if (scrollPos > 0) {
            recyclerView.scrollToPosition(scrollPos);
        }
        if (lastIndex >= 0) {
            recyclerView.smoothScrollToPosition(lastIndex);
        }
        AppLog.info("scrollToBottom 滚动到底部");

    }


    /**
     * Callbacks from the input bar; panel and keyboard events are forwarded to ChatInputCallbacks
     * with this callback as the argument.
     */
    private ChatInput.ChatInputCallback chatInputCallback = new ChatInput.ChatInputCallback() {

        @Override
        public void send(String content) {
            // An empty message shows an error toast and is not sent.
            if (TextUtils.isEmpty(content)) {
                showToastRes(R.string.text_error_input);
                return;
            }

            // Speech playback is stopped before the message is sent, and the input is cleared only
            // after sendMessage returns.
            stopSpeaking();
            presenter.sendMessage(content);
            chatInput.getEtContent().setText("");

        }

        @Override
        public void onTextInputShown() {
            // Requests a coalesced scroll to the newest message when the text input appears.
            scheduleScrollToBottom();

        }

        @Override
        public void onPanelClosed() {
            ChatInputCallbacks.onPanelClosed(this);
        }

        @Override
        public void onKeyboardHidden() {
            ChatInputCallbacks.onKeyboardHidden(this);
        }

        @Override
        public void onPanelOpened(View currentPanel) {
            ChatInputCallbacks.onPanelOpened(this, currentPanel);
        }

        @Override
        public void onKeyboardShown() {
            ChatInputCallbacks.onKeyboardShown(this);
        }
    };

    private com.scwang.smart.refresh.layout.listener.OnRefreshListener refreshListener = new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
        @Override
        public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
            // Pull-down loads the next page through the presenter; the refresh indicator is closed
            // in hideLoadingSafely.
            presenter.loadNextPage();
        }
    };

    private VoiceListener voiceListener = new VoiceListener() {
        @Override
        public boolean handleLongClick() {
            // Returning false when RECORD_AUDIO is granted lets the long press go on to record;
            // otherwise the permission is requested and returning true consumes the press.
            if (PermissionManager.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return false;
            }
            PermissionRequester.getInstance().request(permissionCallback, true);
            return true;
        }

        @Override
        public void onRecordStarted() {
            AppLog.info("一句话录音识别开始");
            // Playback is stopped so speech output is not running when recognition starts.
            stopSpeaking();
            // 开始录音
            startRecognition();

        }

        @Override
        public void onRecordCancelled() {
            AppLog.info(" 录音取消");
            // Cancelling calls cancelRecognition, while a finished recording calls stopRecognition
            // instead.
            cancelRecognition();
        }

        @Override
        public void onRecordFinished(long time) {
            AppLog.info(" 录音识别完成 时间：" + time);
            stopRecognition();
        }

        @Override
        public void onShowMessage(String message) {
            showToast(message);
        }
    };
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onDenied(int code, List<PermissionReason> reasons) {

        }

        @Override
        public void onGranted(int code) {
            // Once recording is allowed, initNui runs again with the presenter's token, repeating
            // the setup from initViews.
            AppLog.info("请求权限成功");
            // 请求权限成功

            initNui(presenter.getAliToken());
        }

        @Override
        public void onCancelled(int code) {

        }
    };

    /**
     * Time in ms from System.currentTimeMillis of the last throttled scroll in onPositionChanged;
     * the start value 0 lets the first update scroll.
     */
    private long lastScrollTime = 0;
    /**
     * Minimum gap in ms between those throttled scrolls.
     */
    private int scrollInterval = 500;

    private MorePanelAdapter.OnMoreItemClickListener mediaSelectListener = new MorePanelAdapter.OnMoreItemClickListener() {

        @Override
        public void onItemClick(String tag) {
            // Tag "image" opens the gallery with 100 as its last argument, the same value
            // onActivityResult checks for; "camera" opens the camera; any other tag does nothing.
            if (TextUtils.equals(tag, "image")) {
                PictureSelectHelper.openGallery(1, false, false, true, 100);
            } else if (TextUtils.equals(tag, "camera")) {
                PictureSelectHelper.openCamera(true);

            }
        }
    };

    private void handlePickedMedia(LocalMedia media) {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The left title icon closes the screen, and the right title text opens
            // PlayTextActivity.
            if (view.getId() == R.id.view_title_left) {
                finish();
            } else if (view.getId() == R.id.title_right_text) {
                // open the play text screen
                startActivity(PlayTextActivity.class);
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks that did not return RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both request codes use only the first selected item; a null or empty selection does
        // nothing.
        if (requestCode == 100) {
            List<LocalMedia> selectList = PictureSelectHelper.getSelectedMedia(data);
            if (selectList != null && selectList.size() > 0) {
                AppLog.info("文件路径：" + selectList.get(0).getPath());
                handlePickedMedia(selectList.get(0));
            }
        } else if (requestCode == 909){
            List<LocalMedia> selectList = PictureSelectHelper.getSelectedMedia(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                AppLog.info("文件路径：" + media.getPath());
                handlePickedMedia(media);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes a second call harmless, and clearing the callback and the field
        // drops the input bar's link to this activity's callback.
        if (chatInput != null) {
            chatInput.releaseResources();
            chatInput.setCallback(null);
            chatInput = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume, so the icon matches the user's current settings whenever the
        // screen returns to the front.
        updateVoiceIcon();
    }

    private void updateVoiceIcon() {
        BaseUser user = presenter.getUser();
        // Either flag turns the icon on; the off icon shows only when both are false.
        if (user.isVoiceQuestionPlay() || user.isAllPlay()) {
            voiceIcon.setImageResource(R.drawable.voice_on);
        } else {
            voiceIcon.setImageResource(R.drawable.voice_off);
        }
    }


    @Override
    public void hideLoadingSafely() {
        super.hideLoadingSafely();
        // refreshLayout is null until initViews has run, so this check guards calls made earlier.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

}
