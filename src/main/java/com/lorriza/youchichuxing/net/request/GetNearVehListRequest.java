/*
 * Sends a point as separate branchLat and branchLng strings, with the user's id and token and an
 * int trackId.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Cars near a point. The field names are the JSON keys.
 */
public class GetNearVehListRequest {
    private String userId;
    private String token;
    private String branchLat;
    private String branchLng;
    /**
     * trackId is a primitive int, so unlike the String fields it can never be null.
     */
    private int trackId;

    public GetNearVehListRequest(String userId, String token, String branchLat, String branchLng,
            int trackId) {
        this.userId = userId;
        this.token = token;
        this.branchLat = branchLat;
        this.branchLng = branchLng;
        this.trackId = trackId;
    }
}
