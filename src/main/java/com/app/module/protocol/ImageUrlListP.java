/*
 * Response of AiImageApi.createImage: an id and the image URLs, along with the inherited paging
 * fields.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.ImageUrl;

import java.util.List;

public class ImageUrlListP extends BaseListProtocol {
    private String id;
    private List<ImageUrl> list;

    public String getId() {
        return id;
    }

    public List<ImageUrl> getList() {
        return list;
    }
}
