/*
 * Reports a branch by its id and by one combined branchLngLat string, with the user's id and
 * token.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A branch's information when it has no free car. The field names are the JSON keys.
 */
public class NoCarRequest {
    private String userId;
    private String token;
    private String branchId;
    /**
     * The position is one string here, not the separate lat and lng fields of
     * GetNearVehListRequest.
     */
    private String branchLngLat;

    public NoCarRequest(String userId, String token, String branchId, String branchLngLat) {
        this.userId = userId;
        this.token = token;
        this.branchId = branchId;
        this.branchLngLat = branchLngLat;
    }
}
