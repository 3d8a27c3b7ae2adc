/*
 * Holds one purchasable order option: amount and oldAmount, a give count, a name and des text, a
 * createTime, a value, a selected flag, and an orderType string that isVip, isSms, isConvertText
 * and isAudioCompose compare against fixed values. The remaining methods each read or write a
 * single field.
 */
package com.app.module.bean;

import android.text.TextUtils;

public class OrderType {
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;
    private int amount;
    private String code;
    private long createTime;
    private String des;
    private int give;
    private String id;
    private String name;
    private int oldAmount;
    private String orderType;
    private long value;

    public int getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDes() {
        return des;
    }

    public int getGive() {
        return give;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOldAmount() {
        return oldAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public long getValue() {
        return value;
    }

    /**
     * TextUtils.equals is null-safe, so a null orderType makes this check and the other three
     * return false instead of throwing. Each check compares against a different fixed string, so
     * at most one of the four can be true for a given object.
     */
    public boolean isAudioCompose() {
        return TextUtils.equals("audioCompose", orderType);
    }

    public boolean isConvertText() {
        return TextUtils.equals("convertText", orderType);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSms() {
        return TextUtils.equals("sms", orderType);
    }

    public boolean isVip() {
        return TextUtils.equals("vip", orderType);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGive(int give) {
        this.give = give;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldAmount(int oldAmount) {
        this.oldAmount = oldAmount;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
