/*
 * Carries the OrderType options in orderList on top of BaseListProtocol; getOrderList returns null
 * until setOrderList is called.
 */
package com.app.module.protocol;

import com.app.module.BaseListProtocol;
import com.app.module.bean.OrderType;

import java.util.List;

public class VipInfoListP extends BaseListProtocol {
    private List<OrderType> orderList;

    public List<OrderType> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderType> orderList) {
        this.orderList = orderList;
    }
}
