/*
 * Names a car by vehId and publishVehId, with rentType, the user id and the token. GetCarDetails2
 * names it by company vehicle type instead.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A published car's details for an order. The field names are the JSON keys.
 */
public class GetCarDetails {
    private String vehId;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    public GetCarDetails(String vehId, String publishVehId, String rentType, String userId, String token) {
        this.vehId = vehId;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
