package app.callback;

import app.request.BaseView;

import com.app.module.protocol.bean.Chat;

/**
 * 聊天相关的回调接口。
 */
public interface ChatListener extends BaseView {
    /**
     * Implementers must define all seven methods; none has a default body here.
     */
    void onIndexSelected(int index);
    void onChatLoaded(Chat chat);
    void onToggle(boolean isEnabled);
    void onCountChanged(int count);
    void onRangeChanged(int start, int count);
    void onTitleChanged(String title, int total);
    void onPositionChanged(int position);
}
