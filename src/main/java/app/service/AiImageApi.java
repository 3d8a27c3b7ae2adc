/*
 * Image-generation requests whose results come back through callbacks: a create call driven by a
 * prompt, and a public list.
 */
package app.service;

import com.app.module.protocol.AiImageListP;
import com.app.module.protocol.ImageUrlListP;

import app.net.ResponseCallback;

public interface AiImageApi {
    void createImage(String prompt, int count, String size, ResponseCallback<ImageUrlListP> responseCallback);

    void getPublicList(ResponseCallback<AiImageListP> responseCallback);
}
