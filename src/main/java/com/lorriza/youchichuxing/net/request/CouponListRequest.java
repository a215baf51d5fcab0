/*
 * Holds the user, the order amount as a string, an eventId and an int useType for one coupon
 * query. The fields are fixed in the constructor, and useType can never be null.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A user's coupons usable for an amount. The field names are the JSON keys.
 */
public class CouponListRequest {
    private String userId;
    private String token;
    private String orderMoney;
    private String eventId;
    private int useType;

    public CouponListRequest(String userId, String token, String orderMoney, String eventId, int useType) {
        this.userId = userId;
        this.token = token;
        this.orderMoney = orderMoney;
        this.eventId = eventId;
        this.useType = useType;
    }
}
