/*
 * Pairs a model string with a Chat, and only the model value "chat" lets getMessages hand that
 * chat out.
 */
package com.app.module.protocol;

import android.text.TextUtils;

import com.app.module.protocol.bean.Chat;

public class MessageP {
    private Chat chat;
    private String model;

    public Chat getChat() {
        return chat;
    }

    /**
     * Returns the chat only when model is exactly "chat"; otherwise it returns null, even if a
     * chat was set.
     */
    public Object getMessages() {
        if (isChat())
            return chat;
        return null;
    }

    public String getModel() {
        return model;
    }

    public boolean isChat() {
        return TextUtils.equals("chat", model);
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
