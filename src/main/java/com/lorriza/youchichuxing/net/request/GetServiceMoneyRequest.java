/*
 * Names a company and branch plus a point, as separate lat and lng strings, so a service fee can
 * be priced for it.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Fee for delivering (type 1) or picking up (type 2) a car at a point. The field names are the
 * JSON keys.
 */
public class GetServiceMoneyRequest {
    /**
     * type is a String, so the delivery and pick-up codes are sent as the text "1" and "2", not as
     * numbers.
     */
    private String type;
    private String companyId;
    private String branchId;
    private String userId;
    private String token;
    private String lat;
    private String lng;

    public GetServiceMoneyRequest(String type, String companyId, String branchId, String userId,
            String token, String lat, String lng) {
        this.type = type;
        this.companyId = companyId;
        this.branchId = branchId;
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }
}
