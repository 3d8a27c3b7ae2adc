package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

/**
 * A collected answer: the question (prompt) and the answer text; createTime is in ms.
 */
public class Collect extends BaseProtocol {
    private String id;
    private String prompt;
    private String text;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getText() {
        return text;
    }
}
