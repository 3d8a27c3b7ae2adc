package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

import java.util.List;

/**
 * A category; titleCode "collect" marks the favourites tab. list holds the home questions.
 */
public class Category extends BaseProtocol {
    private String id;
    private String title;
    private String titleCode;
    private String icon;
    private List<CategoryDetail> list;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public List<CategoryDetail> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleCode() {
        return titleCode;
    }
}
