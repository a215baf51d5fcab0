/*
 * Carries a search key with a point (branchLat, branchLng), a branch type and a city id, plus
 * vehBranchId and publishVehId. Unlike most requests here it sends no userId or token.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Branch search by keyword near a point. The field names are the JSON keys.
 */
public class GetSearchBrandRequest {
    private String vehBranchId;
    private String branchLat;
    private String branchLng;
    private String branchType;
    private String branchCityId;
    private String key;
    private String publishVehId;

    public GetSearchBrandRequest(String vehBranchId, String branchLat, String branchLng, String branchType,
            String branchCityId, String key, String publishVehId) {
        this.vehBranchId = vehBranchId;
        this.branchLat = branchLat;
        this.branchLng = branchLng;
        this.branchType = branchType;
        this.branchCityId = branchCityId;
        this.key = key;
        this.publishVehId = publishVehId;
    }
}
