/*
 * Sends a clicked point as separate branchLat and branchLng, with branchId, the user id, the token
 * and an int trackId. These are GetNearVehListRequest's fields plus branchId.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * The cars of a clicked map point. The field names are the JSON keys.
 */
public class UsecarByClickRequest {
    private String userId;
    private String token;
    private String branchLat;
    private String branchLng;
    private String branchId;
    private int trackId;

    public UsecarByClickRequest(String userId, String token, String branchLat, String branchLng,
            String branchId, int trackId) {
        this.userId = userId;
        this.token = token;
        this.branchLat = branchLat;
        this.branchLng = branchLng;
        this.branchId = branchId;
        this.trackId = trackId;
    }
}
