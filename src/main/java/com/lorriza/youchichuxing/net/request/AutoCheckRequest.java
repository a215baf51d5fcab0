/*
 * Holds the user id, token and file id for one request; the constructor fixes them and nothing
 * reads them back.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Automatic identity review of an uploaded liveness picture (its file id). The field names are the
 * JSON keys.
 */
public class AutoCheckRequest {
    private String userId;
    private String token;
    private String fileId;

    public AutoCheckRequest(String userId, String token, String fileId) {
        this.userId = userId;
        this.token = token;
        this.fileId = fileId;
    }
}
