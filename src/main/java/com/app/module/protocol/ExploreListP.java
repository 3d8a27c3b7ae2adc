/*
 * Wraps a list of Explore entries on top of BaseListProtocol; getList returns null until setList
 * stores a list.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.Explore;

import java.util.List;

public class ExploreListP extends BaseListProtocol {
    private List<Explore> list;

    public List<Explore> getList() {
        return list;
    }

    public void setList(List<Explore> list) {
        this.list = list;
    }
}
