/*
 * The list may be null; each TrafficBean element can be written to a Parcel.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * The reply of GET_TRAFFIC_LIST: the violations under "data".
 */
public class TrafficListBean {
    private List<TrafficBean> data;

    public List<TrafficBean> getData() {
        return data;
    }
}
