/*
 * Asks for the price of one published car over a take-to-return window. Both times are Strings in
 * whatever form the caller builds, sent with rentType, userId and token.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Rent for a published car between two times. The field names are the JSON keys.
 */
public class GetRentMoneyRequest {
    private String takeTime;
    private String returnTime;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    public GetRentMoneyRequest(String takeTime, String returnTime, String publishVehId, String rentType,
            String userId, String token) {
        this.takeTime = takeTime;
        this.returnTime = returnTime;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
