/*
 * Requests for collected answers: a list call that takes the current CollectListP as its page,
 * editing a collect's prompt and text, creating one from a completion id, and deleting by id.
 */
package app.service;

import com.app.module.BaseProtocol;
import com.app.module.protocol.CollectListP;
import com.app.module.protocol.bean.Collect;

import app.net.ResponseCallback;

public interface CollectApi {
    void getCollects(CollectListP page, ResponseCallback<CollectListP> callback);

    void edit(String id, String prompt, String text, ResponseCallback<BaseProtocol> callback);

    void create(String completionId, ResponseCallback<Collect> callback);

    void delete(String id, ResponseCallback<BaseProtocol> callback);
}
