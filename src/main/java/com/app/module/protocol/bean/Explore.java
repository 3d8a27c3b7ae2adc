/*
 * Writing-tool response bean in which only the collected flag has a setter.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

/**
 * A writing tool; action picks the form screen that opens it.
 */
public class Explore extends BaseProtocol {
    private String id;
    private String icon;
    private String title;
    private String introduction;
    private String action;
    /**
     * Whether this tool is collected; setCollect lets a screen change the flag locally, for
     * example after ExploreApi.collect answers.
     */
    private boolean collect;

    public String getAction() {
        return action;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
