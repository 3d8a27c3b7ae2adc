/*
 * Makes the app-wide calls: start-up init, update check, goMarket, online check and feedback. Each
 * goes through the shared HttpClient with the caller's callback, behind a lazily created
 * singleton. checkUpdate and checkOnline are GETs and the rest are POSTs.
 */
package app.api;

import com.app.module.BaseProtocol;
import com.app.module.BaseRuntimeData;
import com.app.module.protocol.bean.Init;
import com.app.module.protocol.bean.Online;
import com.app.module.protocol.bean.Update;
import com.app.net.NameValuePair;

import app.service.PublicApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class PublicApiImpl implements PublicApi {
    public static PublicApiImpl instance;

    public static PublicApi getInstance() {
        if (instance == null) {
            instance = new PublicApiImpl();
        }
        return instance;
    }

    @Override
    public void init(boolean getAliToken, ResponseCallback<Init> responseCallback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/public/init");

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The flag is sent as the text "true" or "false".
        nameValuePairs.add(new NameValuePair("getAliToken", String.valueOf(getAliToken)));

        HttpClient.getInstance().post(Init.class, url, nameValuePairs, responseCallback);

    }

    @Override
    public void checkUpdate(ResponseCallback<Update> responseCallback) {
        // Unlike its neighbours, this path sits under /api/setting, not /api/public.
        String url = BaseRuntimeData.getInstance().getUrl("/api/setting/versionUpdate");
        HttpClient.getInstance().get(Update.class, url, responseCallback);
    }

    @Override
    public void goMarket(ResponseCallback<BaseProtocol> responseCallback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/public/goMarket");
        // The post carries no form fields, so the endpoint path alone identifies the call.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, responseCallback);
    }

    @Override
    public void checkOnline(ResponseCallback<Online> responseCallback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/public/checkOnline");
        HttpClient.getInstance().get(Online.class, url, responseCallback);
    }

    @Override
    public void feedback(String email, String content, ResponseCallback<BaseProtocol> responseCallback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/public/feedback");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // Both fields are sent as given, content first, with no check that either is set.
        nameValuePairs.add(new NameValuePair("content", content));
        nameValuePairs.add(new NameValuePair("email", email));
        HttpClient.getInstance().post(BaseProtocol.class, url, nameValuePairs, responseCallback);
    }


}
