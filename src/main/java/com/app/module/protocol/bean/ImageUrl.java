/*
 * One image address inside an ImageUrlListP.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class ImageUrl extends BaseProtocol {
    private String url;

    public String getUrl() {
        return url;
    }
}
