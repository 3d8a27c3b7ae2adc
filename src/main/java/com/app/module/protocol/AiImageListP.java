/*
 * Wraps a list of AiImage entries on top of BaseListProtocol; getList returns null until setList
 * is called.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.AiImage;

import java.util.List;

public class AiImageListP extends BaseListProtocol {
    private List<AiImage> list;

    public List<AiImage> getList() {
        return list;
    }

    public void setList(List<AiImage> list) {
        this.list = list;
    }
}
