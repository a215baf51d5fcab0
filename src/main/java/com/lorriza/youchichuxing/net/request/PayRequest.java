/*
 * castType and payWay select what is paid and how. orderNo, violationId and eventId sit side by
 * side, so one class covers all three kinds of payment.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Payment of an order, a debt or a fine through Alipay or WeChat. The field names are the JSON
 * keys.
 */
public class PayRequest {
    private String userId;
    private String token;
    private String castType;
    private String payWay;
    /**
     * price is a String, so its formatting, such as decimal places, is whatever the caller builds.
     */
    private String price;
    private String orderNo;
    private String violationId;
    private String eventId;

    public PayRequest(String userId, String token, String castType, String payWay, String price,
            String orderNo, String violationId, String eventId) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.payWay = payWay;
        this.price = price;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.eventId = eventId;
    }
}
