/*
 * Holds one payment request as plain fields on BaseProtocol: amount, orderId, the chosen
 * OrderType, a payType number, appId, notifyUrl, productName, rsaPrivate, an rsa2 flag and six
 * strings that start empty. Every method only reads or writes one field, so nothing is checked,
 * formatted or derived here.
 */
package com.app.module.bean;

import com.app.module.BaseProtocol;

public class PayInfo extends BaseProtocol {
    private int amount;
    private String appId;
    /**
     * noncestr, packageValue, partnerid, prepayid, sign and timestamp start as empty strings, not
     * null. Their getters return "" until a setter stores another value, and a setter can still
     * store null.
     */
    private String noncestr = "";
    private String notifyUrl;
    private String orderId;
    /**
     * Stores the OrderType object passed to setOrderType, so callers reach its isVip-style checks
     * through getOrderType.
     */
    private OrderType orderType;
    private String packageValue = "";
    private String partnerid = "";
    /**
     * payType is a plain int with no named values in this code, so any number is accepted.
     */
    private int payType;
    private String prepayid = "";
    private String productName;
    /**
     * Defaults to true and changes only through setRsa2.
     */
    private boolean rsa2 = true;
    private String rsaPrivate;
    private String sign = "";
    private String timestamp = "";

    public int getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getProductName() {
        return productName;
    }

    public String getRsaPrivate() {
        return rsaPrivate;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isRsa2() {
        return rsa2;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRsa2(boolean rsa2) {
        this.rsa2 = rsa2;
    }

    public void setRsaPrivate(String rsaPrivate) {
        this.rsaPrivate = rsaPrivate;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
