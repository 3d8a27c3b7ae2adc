/*
 * Lists, creates, edits and deletes collect entries on the server through the shared HttpClient.
 * getCollects derives the next page to fetch from the page object the caller already holds, in the
 * same way as the chat list. The other methods post form fields and pass the response class along
 * with the caller's callback.
 */
package app.api;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.CollectListP;
import com.app.module.protocol.bean.Collect;
import com.app.net.NameValuePair;

import app.service.CollectApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class CollectApiImpl implements CollectApi {
    public static CollectApi instance;

    public static CollectApi getInstance() {
        if (instance == null) {
            instance = new CollectApiImpl();
        }
        return instance;
    }

    @Override
    public void getCollects(CollectListP page, ResponseCallback<CollectListP> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/collect/list");
        List<Collect> list = page.getList();
        // No list yet means a first load, so page 1 is requested. After that the page advances by
        // one and stops at totalPage, so with currentPage 3 and totalPage 3 the request repeats
        // page 3 rather than asking for 4.
        int currentPage = 1;
        if (list != null) {
            if (page.getCurrentPage() == 0) {
                currentPage = 1;
            } else {
                currentPage = page.getCurrentPage() + 1;
                if (currentPage >= page.getTotalPage()) {
                    currentPage = page.getTotalPage();
                }
            }
        }
        // Page size is fixed at 20 items per request.
        url = url + "?currentPage=" + currentPage + "&pageNumber=20";
        HttpClient.getInstance().get(CollectListP.class, url, callback);

    }

    @Override
    public void edit(String id, String prompt, String text, ResponseCallback<BaseProtocol> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/collect/edit");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("id", id));
        nameValuePairs.add(new NameValuePair("prompt", prompt));
        nameValuePairs.add(new NameValuePair("text", text));
        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, callback);

    }

    @Override
    public void create(String completionId, ResponseCallback<Collect> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/collect/create");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // A collect is made from an existing completion, sent only by its completionId, and the
        // created Collect comes back through the callback.
        nameValuePairs.add(new NameValuePair("completionId", completionId));
        HttpClient.getInstance().post(Collect.class, url, nameValuePairs, callback);
    }

    @Override
    public void delete(String id, ResponseCallback<BaseProtocol> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/collect/delete");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("id", id));
        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, callback);
    }
}
