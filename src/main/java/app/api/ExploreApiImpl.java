/*
 * Loads explore entries by category and title code, and collects or starts a chat from an entry.
 * All calls go through the shared HttpClient behind a lazily created singleton. A chat started
 * here comes back as a Chat, the same type the chat API returns.
 */
package app.api;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.ExploreListP;
import com.app.module.protocol.bean.Chat;
import com.app.module.protocol.bean.Explore;
import com.app.net.NameValuePair;

import app.service.ExploreApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ExploreApiImpl implements ExploreApi {

    public static ExploreApiImpl instance;

    public static ExploreApi getInstance() {
        if (instance == null) {
            instance = new ExploreApiImpl();
        }
        return instance;
    }

    @Override
    public void collect(String exploreId, ResponseCallback<Explore> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/explore/collect");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("exploreId", exploreId));

        HttpClient.getInstance().post(Explore.class, url, nameValuePairs, callback);
    }

    @Override
    public void list(String code, String excode, ResponseCallback<ExploreListP> responseCallback) {
        // Both codes go straight into the query string, so code "7" and excode "a" give
        // ?categoryId=7&titleCode=a.
        String url = BaseRuntimeData.getInstance().getUrl("/api/explore/list") + "?categoryId=" + code + "&titleCode=" + excode;
        // Unlike the other reads, this calls HttpClient.request directly, with no form pairs and a
        // final false flag.
        HttpClient.getInstance().request(ExploreListP.class, url, null, responseCallback, false);
    }

    @Override
    public void createChat(String exploreId, String argumentJson, ResponseCallback<Chat> callback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/explore/createChat");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("exploreId", exploreId));
        // argumentJson is sent as a single form field holding the JSON text exactly as given.
        nameValuePairs.add(new NameValuePair("argumentJson", argumentJson));
        HttpClient.getInstance().post(Chat.class, url, nameValuePairs, callback);
    }


}
