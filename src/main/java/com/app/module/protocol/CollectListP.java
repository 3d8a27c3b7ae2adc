/*
 * Paged list of collected answers; CollectApi.getCollects returns it and also takes it as the
 * page, and its list can be replaced.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.Collect;

import java.util.List;

public class CollectListP extends BaseListProtocol {
    private List<Collect> list;

    public List<Collect> getList() {
        return list;
    }

    public void setList(List<Collect> list) {
        this.list = list;
    }
}
