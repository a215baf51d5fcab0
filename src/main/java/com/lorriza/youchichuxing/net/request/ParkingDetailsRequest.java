/*
 * Puts branchId first and the user's id and token after it, the reverse of the userId-first order
 * most requests here use.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * One branch's details. The field names are the JSON keys.
 */
public class ParkingDetailsRequest {
    private String branchId;
    private String userId;
    private String token;

    public ParkingDetailsRequest(String branchId, String userId, String token) {
        this.branchId = branchId;
        this.userId = userId;
        this.token = token;
    }
}
