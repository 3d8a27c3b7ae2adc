package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Chat;

/**
 * 聊天事件回调接口。
 * 包含聊天新增、收藏变化与推送消息等事件通知。
 */
public interface ChatEventListener extends BaseView {
    /**
     * Collect changes pass only a flag, not the affected Chat object.
     */
    void onCollectChanged(boolean isCollect);
    void onChatAdded(Chat chat);
    void onChatMessage(Chat chat);
}
