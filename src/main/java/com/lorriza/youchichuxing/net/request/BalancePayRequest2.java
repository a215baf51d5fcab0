/*
 * Bundles the user's id and token with castType, orderNo, violationId, money and eventId into one
 * request. All of them are strings, set once in the constructor, with no getters.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Payment from the wallet balance. The field names are the JSON keys.
 */
public class BalancePayRequest2 {
    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    private String money;
    private String eventId;

    /**
     * Each argument is stored as given, null included, because the constructor checks nothing.
     */
    public BalancePayRequest2(String userId, String token, String castType, String orderNo,
            String violationId, String money, String eventId) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.money = money;
        this.eventId = eventId;
    }
}
