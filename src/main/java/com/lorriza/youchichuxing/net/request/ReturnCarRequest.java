/*
 * Carries just the order number with the user id and token; no car id or location is sent.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Returns the car of an order. The field names are the JSON keys.
 */
public class ReturnCarRequest {
    private String userId;
    private String token;
    private String orderNo;

    public ReturnCarRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }
}
