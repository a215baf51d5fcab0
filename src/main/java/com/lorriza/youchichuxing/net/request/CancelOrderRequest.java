/*
 * Carries the cancel data as one request body, set once in the constructor. trackId is a primitive
 * int, so unlike the string fields it can never be null.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Cancels an order (type 1) or a called car (type 2). The field names are the JSON keys.
 */
public class CancelOrderRequest {
    private String userId;
    private String token;
    private String type;
    private String callOrderNo;
    private String orderNo;
    private int trackId;
    private String reason;

    /**
     * type and callOrderNo are strings stored unchecked, and the caller decides which of them to
     * fill.
     */
    public CancelOrderRequest(String userId, String token, String type, String callOrderNo, String orderNo,
            int trackId, String reason) {
        this.userId = userId;
        this.token = token;
        this.type = type;
        this.callOrderNo = callOrderNo;
        this.orderNo = orderNo;
        this.trackId = trackId;
        this.reason = reason;
    }
}
