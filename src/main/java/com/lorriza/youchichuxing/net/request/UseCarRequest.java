/*
 * Combines a branch (branchId and branchLngLat), a returnBranchId, the user id and token, the
 * price, gear box and vehicle type filters, and an int trackId. Unlike HourRentRequest it carries
 * no center or city.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Cars free at a branch with the map filter. The field names are the JSON keys.
 */
public class UseCarRequest {
    private String rentType;
    private String returnBranchId;
    private String branchId;
    private String userId;
    private String token;
    private String priceStart;
    private String priceEnd;
    private String gearBox;
    private String vehType;
    private String branchLngLat;
    private int trackId;

    /**
     * Ten of the eleven parameters are Strings, so misplaced arguments still compile; check the
     * order against the field list.
     */
    public UseCarRequest(String rentType, String returnBranchId, String branchId, String userId,
            String token, String priceStart, String priceEnd, String gearBox, String vehType,
            String branchLngLat, int trackId) {
        this.rentType = rentType;
        this.returnBranchId = returnBranchId;
        this.branchId = branchId;
        this.userId = userId;
        this.token = token;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.branchLngLat = branchLngLat;
        this.trackId = trackId;
    }
}
