package com.tormeza.aichat.module;

/**
 * A Mine menu row: type is the row key, name a string resource, icon a drawable resource.
 */
public class PersonItem {
    private String type;
    private int icon;
    private int name;
    private boolean needLogin;

    public PersonItem(String type, int icon, int name, boolean needLogin) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.needLogin = needLogin;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
