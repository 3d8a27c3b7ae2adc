/*
 * Drives one chat screen: it pages stored chats for the current template, sends new questions, and
 * merges streamed reply chunks from the chat socket into the matching chat. Both paged loads share
 * one callback, and its isRefreshing flag decides whether the list is replaced or older chats are
 * inserted at the top. Socket chunks update a chat in place. Depending on the user's play
 * settings, they also collect text in mSpeakTitle that is handed to the view for speech. The
 * constructor registers the socket listener and onDestroy removes it, so that call is what stops
 * updates.
 */
package app.presenter;

import android.text.TextUtils;

import com.app.module.BaseProtocol;
import com.app.module.protocol.ChatListP;
import com.app.module.protocol.bean.BaseUser;
import com.app.module.protocol.bean.Chat;
import com.app.module.protocol.bean.Collect;
import com.app.module.protocol.bean.Template;
import com.tormeza.aichat.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.ChatListener;
import app.menu.MenuItem;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.api.AppStore;
import app.service.ChatApi;
import app.service.CollectApi;
import app.service.PublicApi;
import app.socket.ChatSocketManager;
import app.socket.MessageCallback;
import app.util.AppLog;
import app.util.AppUtils;

public class ChatPresenter extends BaseController implements MessageCallback {
    private ChatApi chatRepo;
    private PublicApi templateRepo;
    private CollectApi collectRepo;

    private ChatListener view;
    private Template template;

    private boolean isRefreshing = false;
    private List<MenuItem> menuItems;
    private ChatListP chatList;
    private List<Chat> chats;

    /**
     * Number of buffered characters beyond which streamed text is spoken. The constructor raises
     * it from 20 to 40 when AppUtils.isChinese() is false.
     */
    private int mSpeakLength = 20;
    private String mSpeakTitle = "";

    public ChatPresenter(ChatListener view) {
        this.view = view;
        chatRepo = AppStore.getChatApi();
        templateRepo = AppStore.getPublicApi();
        collectRepo = AppStore.getCollectApi();
        chatList = new ChatListP();
        chats = new ArrayList<>();
        menuItems = new ArrayList<>();
        if (!AppUtils.isChinese()) {
            mSpeakLength = 40;
        }
        // The listener is registered under this class, which is also the key onDestroy uses to
        // remove it.
        ChatSocketManager.getInstance().addListener(this.getClass(), "chat", this);
        initMenu();
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public Template getTemplate() {
        return template;
    }

    public float getSpeechRate() {
        BaseUser user = getUser();
        // The rate is stored per user, so user id 7 reads key "7textSpeechRate". The call passes
        // 1.0 as the fallback.
        return getFloat(user.getId() + "textSpeechRate", 1.0f);
    }

    public String getAliToken() {
        return getString("alitoken");
    }

    /**
     * Menu keys other than copy, delete and collect are ignored. Delete goes to the server before
     * the view removes the chat.
     */
    public void handleAction(String menu, Chat chat) {
        if (TextUtils.equals(menu, "copy")) {
            AppUtils.copyToClipboard(getContext(), chat.getContent());
            view.showToastRes(R.string.tip_copy_complete);
        } else if (TextUtils.equals(menu, "delete")) {
            delete(chat);
        } else if (TextUtils.equals(menu, "collect")) {
            collectChat(String.valueOf(chat.getCompletionId()));
        }
    }

    public void collectChat(String completeid) {
        collectRepo.create(completeid, new ResponseCallback<Collect>() {
            @Override
            public void onResponse(Collect pageP) {
                if (handleProtocol(pageP)) {
                    if (pageP.isSuccess()) {
                        view.showToastRes(R.string.collect_complete);
                    } else {
                        view.showToast(pageP.getErrorReason());
                    }
                }
            }
        });
    }

    private String getTemplateId() {
        return template == null ? "" : template.getId();
    }

    public void speakChat(int position) {
        view.onSpeakChat(position);
    }

    public void initMenu() {
        menuItems.clear();
        menuItems.add(new MenuItem("camera", R.drawable.ic_camera, R.string.photograph));
        menuItems.add(new MenuItem("image", R.drawable.ic_image, R.string.title_upload));
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void loadNextPage() {
        // chatList holds the last page response, so its paging state decides whether another page
        // exists. On the last page only a toast is shown and loading is hidden.
        if (chatList.isLastPaged()) {
            view.showToastRes(R.string.last_page);
            view.hideLoadingSafely();
        } else {
            isRefreshing = false;
            chatRepo.loadChats(getTemplateId(), chatList, chatListCallback);
        }
    }

    /**
     * Shared by loadFirstPage and loadNextPage. The response replaces chatList so the next request
     * continues from it. Pages are inserted at index 0, which keeps older chats above newer ones.
     * A next-page load of 10 chats reports onRangeInserted(0, 10), while a refresh clears first
     * and reports only whether the list is empty.
     */
    private ResponseCallback<ChatListP> chatListCallback = new ResponseCallback<ChatListP>() {
        @Override
        public void onResponse(ChatListP listP) {
            view.hideLoadingSafely();
            if (handleProtocol(listP)) {
                if (listP.isSuccess()) {
                    if (isRefreshing) {
                        chats.clear();
                    }
                    chatList = listP;
                    if (listP.getList() != null) {
                        chats.addAll(0, listP.getList());
                    }
                    if (!isRefreshing) {
                        view.onRangeInserted(0, listP.getList() == null ? 0 : listP.getList().size());
                    } else {
                        view.onChatsChanged(chats.isEmpty());
                    }
                } else {
                    view.showToast(listP.getErrorReason());
                }
            }
        }
    };

    public void loadFirstPage() {
        isRefreshing = true;
        // The same paging object is reused as the request, and its list is cleared before the
        // first-page load.
        chatList.setList(null);
        chatRepo.loadChats(getTemplateId(), chatList, chatListCallback);
    }

    public List<Chat> getChatList() {
        return chats;
    }

    public Chat getChat(int position) {
        return chats.get(position);
    }

    private int indexOfChat(String id) {
        // Scans from the end, so when ids repeat the last match wins. Returns -1 when nothing
        // matches.
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat chat = chats.get(i);
            if (TextUtils.equals(chat.getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    private void handleChatMessage(Chat message) {
        int position = indexOfChat(message.getId());
        if (position == -1) {// 找不到就不做处理了
            return;
        }
        Chat chat = chats.get(position);
        if (chat == null) {
            return;
        }
        // A start chunk clears the chat's content so the stream rebuilds it. Every chunk,
        // including the start one, is then appended and the row is refreshed.
        if (message.isStart()) {
            AppLog.info("收到服务器发送过来的消息:" + message);
            // 开始时先清空内容，之后的内容逐段追加
            chat.setContent("");
        }
        chat.appendText(message.getContent());
        view.onPositionChanged(position);
        BaseUser user = getUser();
        if (user.isAllPlay() || (user.isVoiceQuestionPlay() && chat.isAudioQuestion())) { // 一直播放或者只有语音问答的情况下才播放
            synchronized (mSpeakTitle) {
                mSpeakTitle += message.getContent();
                // With a limit of 20 and chunks of 8 characters, the buffer holds 8, then 16, then
                // 24. At 24 it exceeds 20, so all 24 characters are spoken and the chat is marked
                // played. Once a chat is marked, neither branch fires for it, so later text stays
                // buffered until takePendingSpeech. A reply whose whole text stays within the
                // limit is spoken when its end chunk arrives.
                if (!chat.isPlayText() && mSpeakTitle.length() > mSpeakLength) {
                    view.onSpeak(mSpeakTitle, position);
                    chat.setPlayText(true);
                    mSpeakTitle = "";
                } else if (mSpeakTitle.length() <= mSpeakLength && message.isEnd() && !chat.isPlayText()) {
                    view.onSpeak(mSpeakTitle, position);
                    mSpeakTitle = "";
                }
            }
        }
    }

    /**
     * Returns whatever text is still buffered for speech and empties the buffer.
     */
    public String takePendingSpeech() {
        String toSpeak = mSpeakTitle;
        mSpeakTitle = "";
        return toSpeak;
    }

    public void sendMessage(String message) {
        sendText(message, false);
    }

    public void sendText(String sendText, boolean isAudioQuestion) {
        // The question is shown at once, before the server replies. A server error is appended as
        // another chat, with the two ids in reverse order and the error reason as its text.
        chats.add(new Chat(getUser().getId(), "1", sendText));
        view.onChatsChanged(chats.isEmpty());
        String templId = getTemplateId();
        chatRepo.createChat(templId, sendText, new ResponseCallback<Chat>() {
            @Override
            public void onResponse(Chat chat) {
                if (handleProtocol(chat)) {
                    if (chat.isSuccess()) {
                        // The audio flag is kept on the reply so handleChatMessage can decide
                        // whether voice-question playback applies.
                        chat.setAudioQuestion(isAudioQuestion);
                        chats.add(chat);
                        view.onChatsChanged(chats.isEmpty());
                    } else {
                        chats.add(new Chat("1", getUser().getId(), chat.getErrorReason()));
                        view.onChatsChanged(chats.isEmpty());
                    }
                }
            }
        });
    }

    public void delete(Chat chat) {
        chatRepo.delete(chat.getId(), new ResponseCallback<BaseProtocol>() {
            @Override
            public void onResponse(BaseProtocol baseP) {
                if (handleProtocol(baseP)) {
                    if (baseP.isSuccess()) {
                        view.onChatDeleted(chat);
                    } else {
                        view.showToast(baseP.getErrorReason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatSocketManager.getInstance().removeListener(this.getClass());
        AppLog.info("取消订阅");
    }

    @Override
    public void onStateChanged(int errCode) {
        view.onSocketStateChanged(errCode);
    }

    @Override
    public void onReceive(String target, List<Object> args) {
        if (TextUtils.equals(target, "chat")) {
            // Only the "chat" target is handled, and its first argument is taken to be a Chat.
            Chat message = (Chat) args.get(0);
            handleChatMessage(message);
        }
    }

}
