/*
 * Paged chat response, also passed into ChatApi.loadChats as its page argument; its list can be
 * replaced.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.protocol.bean.Chat;

import java.util.List;

public class ChatListP extends BaseListProtocol {
    private List<Chat> list;

    public List<Chat> getList() {
        return list;
    }

    public void setList(List<Chat> list) {
        this.list = list;
    }
}
