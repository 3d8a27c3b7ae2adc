/*
 * Sends image-generation and public-gallery requests. Each method builds its URL from a path
 * through BaseRuntimeData. It then hands that URL, any form fields and the expected response class
 * to the shared HttpClient, which reports back through the given callback. The only state kept is
 * the lazily created singleton.
 */
package app.api;

import com.app.module.BaseRuntimeData;
import com.app.module.protocol.AiImageListP;
import com.app.module.protocol.ImageUrlListP;
import com.app.net.NameValuePair;

import app.service.AiImageApi;
import app.http.HttpClient;
import app.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AiImageApiImpl implements AiImageApi {
    public static AiImageApiImpl instance;

    public static AiImageApi getInstance() {
        if (instance == null) {
            instance = new AiImageApiImpl();
        }
        return instance;
    }


    @Override
    public void createImage(String prompt, int count, String size, ResponseCallback<ImageUrlListP> responseCallback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/image/create");
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("prompt", prompt));
        // The count goes out under the form field "number" as its decimal string, so 4 becomes
        // "4".
        nameValuePairs.add(new NameValuePair("number", String.valueOf(count)));
        nameValuePairs.add(new NameValuePair("size", size));
        HttpClient.getInstance().post(ImageUrlListP.class, url, nameValuePairs, responseCallback);
    }

    @Override
    public void getPublicList(ResponseCallback<AiImageListP> responseCallback) {
        String url = BaseRuntimeData.getInstance().getUrl("/api/image/getPublicList");
        HttpClient.getInstance().get(AiImageListP.class, url, responseCallback);
    }
}
