/*
 * BaseView callback for a chat screen. Speaking, positions, inserted ranges, deletions, emptiness
 * and socket state changes each arrive through a separate method.
 */
package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Chat;

/**
 * 聊天相关的回调接口。
 */
public interface ChatListener extends BaseView {
    void onSpeakChat(int position);
    void onChatDeleted(Chat chat);
    void onChatsChanged(boolean isEmpty);
    void onSocketStateChanged(int state);
    void onRangeInserted(int start, int count);
    void onSpeak(String text, int position);
    void onPositionChanged(int position);
}
