/*
 * Sends the three uploaded file ids for a manual check, together with the user's id and token.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Manual identity review of three uploaded documents: ID card front, back and driving licence
 * (their file ids). The field names are the JSON keys.
 */
public class ManualCheckRequest {
    private String userId;
    private String token;
    /**
     * These three fields use snake_case, unlike the camelCase fields elsewhere. Because the field
     * names are the wire keys, renaming them changes the JSON.
     */
    private String identity_positive_file_id;
    private String identity_other_file_id;
    private String drive_license_file_id;

    public ManualCheckRequest(String userId, String token, String identity_positive_file_id,
            String identity_other_file_id, String drive_license_file_id) {
        this.userId = userId;
        this.token = token;
        this.identity_positive_file_id = identity_positive_file_id;
        this.identity_other_file_id = identity_other_file_id;
        this.drive_license_file_id = drive_license_file_id;
    }
}
