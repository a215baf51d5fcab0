/*
 * Sends only the user id and token, the two fields many other requests here also start with.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A user's id and token (user info, status, wallet, deposit, push message, support, picture
 * upload). The field names are the JSON keys.
 */
public class UserRequest {
    private String userId;
    private String token;

    public UserRequest(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
