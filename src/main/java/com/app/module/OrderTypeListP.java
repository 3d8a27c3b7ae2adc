/*
 * Paged response carrying the list of order types.
 */
package com.app.module;

import com.app.module.bean.OrderType;

import java.util.List;

public class OrderTypeListP extends BaseListProtocol {
    private List<OrderType> list;

    public List<OrderType> getList() {
        return list;
    }
}
