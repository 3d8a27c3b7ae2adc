package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

/**
 * One suggested question under a home category.
 */
public class CategoryDetail extends BaseProtocol {
    private String question;

    public String getQuestion() {
        return question;
    }
}
