/*
 * Template-bound chat requests: create a chat from content, load chats with a ChatListP passed as
 * the page argument, and delete one by id.
 */
package app.service;

import com.app.module.BaseProtocol;
import com.app.module.protocol.ChatListP;
import com.app.module.protocol.bean.Chat;

import app.net.ResponseCallback;

public interface ChatApi {
    void createChat(String templateId, String content, ResponseCallback<Chat> callback);

    void loadChats(String templateId, ChatListP page, ResponseCallback<ChatListP> callback);

    void delete(String id, ResponseCallback<BaseProtocol> callback);
}
