package app.presenter;

import android.text.TextUtils;

import com.app.module.protocol.bean.Chat;
import com.app.module.protocol.bean.Explore;
import com.tormeza.aichat.R;

import java.util.List;

import app.api.AppStore;
import app.service.ExploreApi;
import app.callback.ChatEventListener;
import app.net.ResponseCallback;
import app.request.BaseController;
import app.request.BaseView;
import app.socket.ChatSocketManager;
import app.socket.ConnectionNotifier;
import app.socket.MessageCallback;
import app.util.AppLog;

/**
 * Presenter for one chat screen. It sends messages through the explore API and receives socket
 * pushes tagged "chat".
 */
public class ChatPresenter2 extends BaseController implements MessageCallback {

    private ChatEventListener view;

    private ExploreApi chatApi;

    private String chatId;

    // True from sending a prompt until its reply, before which the view cannot know a reply is coming.
    private boolean sending;

    public ChatPresenter2(ChatEventListener view) {
        this.view = view;
        chatApi = AppStore.getExploreApi();
        // Registration is keyed by this class and the tag "chat". onDestroy removes it by the same
        // class key.
        ChatSocketManager.getInstance().addListener(getClass(),"chat",this);
    }

    public void collectExplore(String exploreId) {
        chatApi.collect(exploreId, new ResponseCallback<Explore>() {
            @Override
            public void onResponse(Explore explore) {
                if (handleProtocol(explore)){
                    // The reason text is shown on both success and failure. Only success updates
                    // the collect state.
                    view.showToast(explore.getErrorReason());
                    if (explore.isSuccess()){
                        view.onCollectChanged(explore.isCollect());
                    }
                }
            }
        });
    }

    /**
     * Sends the chatId from setChatId, so call that first; until then null is sent. A prompt sent
     * before the reply to the last one is refused, as the view refuses it while that reply streams.
     */
    public void sendChat(String text){
        if (sending) {
            view.showToastRes(R.string.please_wait_previous);
            return;
        }
        sending = true;
        chatApi.createChat(chatId,text, new ResponseCallback<Chat>() {
            @Override
            public void onResponse(Chat chat) {
                sending = false;
                if (handleProtocol(chat)){
                    if (chat.isSuccess()){
                        view.onChatAdded(chat);
                    }else {
                        view.showToast(chat.getErrorReason());
                    }
                }
            }
        });
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public void onReceive(String tag, List ts) {
        if (TextUtils.equals(tag,"chat")){
            // Only the first element is read. An empty list throws IndexOutOfBoundsException, and
            // a non-Chat element throws ClassCastException.
            Chat chat= (Chat) ts.get(0);
            view.onChatMessage(chat);
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatSocketManager.getInstance().removeListener(getClass());
        AppLog.info("取消订阅");
    }

    @Override
    public void onStateChanged(int state) {
        ConnectionNotifier.notifyState(this,state);
    }
}
