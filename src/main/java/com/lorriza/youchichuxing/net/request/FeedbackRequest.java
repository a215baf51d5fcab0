/*
 * Bundles the feedback text with the sender's user id and token; the constructor takes content
 * first, ahead of userId and token.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A user's feedback text. The field names are the JSON keys.
 */
public class FeedbackRequest {
    private String content;
    private String userId;
    private String token;

    public FeedbackRequest(String content, String userId, String token) {
        this.content = content;
        this.userId = userId;
        this.token = token;
    }
}
