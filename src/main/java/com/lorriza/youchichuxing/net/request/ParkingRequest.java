/*
 * Carries one published car's publishVehId with the user id and token, so its return parking lots
 * can be listed.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Return parking lots for a published car. The field names are the JSON keys.
 */
public class ParkingRequest {
    private String userId;
    private String token;
    private String publishVehId;

    public ParkingRequest(String userId, String token, String publishVehId) {
        this.userId = userId;
        this.token = token;
        this.publishVehId = publishVehId;
    }
}
