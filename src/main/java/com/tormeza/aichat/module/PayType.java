/*
 * Holds one payment method row. The icon resource, name resource and type id are fixed at
 * construction, and the selection flag can change.
 */
package com.tormeza.aichat.module;

/**
 * A payment method row: icon and name resources and the pay type id.
 */
public class PayType {
    private int iconResId;
    private int nameResId;
    private int typeId;
    /**
     * Starts false; it is the only field that changes after construction, through setSelect.
     */
    private boolean select;

    public PayType(int iconResId, int nameResId, int typeId) {
        this.iconResId = iconResId;
        this.nameResId = nameResId;
        this.typeId = typeId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
