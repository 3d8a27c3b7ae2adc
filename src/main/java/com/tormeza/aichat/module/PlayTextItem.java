package com.tormeza.aichat.module;

/**
 * A voice option: its name resource and the value sent to the server.
 */
public class PlayTextItem {
    private int nameResId;
    private int value;
    private boolean select;

    public PlayTextItem(int nameResId, int value) {
        this.nameResId = nameResId;
        this.value = value;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
