/*
 * Carries a list of AppList entries; unlike the other list wrappers, it extends BaseProtocol
 * rather than BaseListProtocol.
 */
package com.app.module.protocol;

import com.app.module.BaseProtocol;
import com.app.module.protocol.bean.AppList;

import java.util.List;

public class AppListListP extends BaseProtocol {

    private List<AppList> list;

    public List<AppList> getList() {
        return list;
    }

    public void setList(List<AppList> list) {
        this.list = list;
    }
}
