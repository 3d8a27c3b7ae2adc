/*
 * Writing-tool requests: mark a tool as collected, list tools by code and excode, and start a chat
 * from a tool with its arguments passed as one JSON string.
 */
package app.service;

import com.app.module.protocol.ExploreListP;
import com.app.module.protocol.bean.Chat;
import com.app.module.protocol.bean.Explore;

import app.net.ResponseCallback;

public interface ExploreApi {
    void collect(String exploreId, ResponseCallback<Explore> callback);

    void list(String code, String excode, ResponseCallback<ExploreListP> responseCallback);

    void createChat(String exploreId, String argumentJson, ResponseCallback<Chat> callback);
}
