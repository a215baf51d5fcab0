/*
 * The same as RechargeDespositRequest plus eventId. The constructor places eventId between money
 * and payChannel, so its arguments are not the first class's list with one value appended.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Top-up with a recharge event. The field names are the JSON keys.
 */
public class RechargeDespositRequest2 {
    private String userId;
    private String token;
    private String castType;
    private String payWay;
    private String money;
    private String eventId;
    private String payChannel;

    public RechargeDespositRequest2(String userId, String token, String castType, String payWay,
            String money, String eventId, String payChannel) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.payWay = payWay;
        this.money = money;
        this.eventId = eventId;
        this.payChannel = payChannel;
    }
}
