/*
 * orderFlag is a String, so "1" or "2" goes as text; any other value is sent exactly as given,
 * with the user id and token.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A user's orders of one list: orderFlag "1" current, "2" finished. The field names are the JSON
 * keys.
 */
public class OrderListRequest {
    private String userId;
    private String token;
    private String orderFlag;

    public OrderListRequest(String userId, String token, String orderFlag) {
        this.userId = userId;
        this.token = token;
        this.orderFlag = orderFlag;
    }
}
