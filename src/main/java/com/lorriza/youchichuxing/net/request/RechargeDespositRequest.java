/*
 * Sends the amount as the String money, with castType and payWay choosing the target and the
 * method, plus a payChannel. RechargeDespositRequest2 adds an eventId.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Top-up of the balance or the deposit. The field names are the JSON keys.
 */
public class RechargeDespositRequest {
    private String userId;
    private String token;
    private String castType;
    private String payWay;
    private String money;
    private String payChannel;

    public RechargeDespositRequest(String userId, String token, String castType, String payWay,
            String money, String payChannel) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.payWay = payWay;
        this.money = money;
        this.payChannel = payChannel;
    }
}
