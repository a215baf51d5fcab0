/*
 * Holds the user id, token and violation id for one request; all three are set once in the
 * constructor, and the class has no setters or getters.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Handles a traffic violation. The field names are the JSON keys.
 */
public class DealwithRequest {
    private String userId;
    private String token;
    private String violationId;

    public DealwithRequest(String userId, String token, String violationId) {
        this.userId = userId;
        this.token = token;
        this.violationId = violationId;
    }
}
