/*
 * Holds the user id, token and order number for one request, set once by the constructor, with no
 * getters.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A user's order (order details, invoice details, contract). The field names are the JSON keys.
 */
public class AskForInvoiceRequest {
    private String userId;
    private String token;
    private String orderNo;

    public AskForInvoiceRequest(String userId, String token, String orderNo) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
    }
}
