/*
 * amount is a String sent with the user id and token; the class checks neither its range nor its
 * format.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Withdrawal of the deposit. The field names are the JSON keys.
 */
public class WithDrawRequest {
    private String userId;
    private String token;
    private String amount;

    public WithDrawRequest(String userId, String token, String amount) {
        this.userId = userId;
        this.token = token;
        this.amount = amount;
    }
}
