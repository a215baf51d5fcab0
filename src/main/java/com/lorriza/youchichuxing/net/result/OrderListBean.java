/*
 * The list may be null; each OrderBean element can also be written to a Parcel.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * The reply of ORDER_LIST: the orders under "data".
 */
public class OrderListBean {
    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }
}
