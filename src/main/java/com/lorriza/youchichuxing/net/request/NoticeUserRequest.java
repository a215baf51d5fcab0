/*
 * Sends only the user id, token and branch id; no car or time is named, so the request is about
 * the whole branch.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Asks to be told when a car is free at a branch. The field names are the JSON keys.
 */
public class NoticeUserRequest {
    private String userId;
    private String token;
    private String branchId;

    public NoticeUserRequest(String userId, String token, String branchId) {
        this.userId = userId;
        this.token = token;
        this.branchId = branchId;
    }
}
