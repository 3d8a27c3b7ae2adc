package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Chat;

/**
 * 聊天事件回调接口。
 * 包含聊天新增、置顶变化与删除等事件通知。
 */
public interface ChatEventListener extends BaseView {
    /**
     * Pin changes pass only a flag, not the affected Chat object.
     */
    void onPinned(boolean isPinned);
    void onChatAdded(Chat chat);
    void onChatRemoved(Chat chat);
}
