package com.tormeza.aichat.module;

/**
 * A choice shown by SelectView, with its selected flag.
 */
public class SelectItem {
    private String text;
    private boolean select;

    public SelectItem(String text, boolean select) {
        this.text = text;
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
