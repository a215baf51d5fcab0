/*
 * pageNo is a String sent with the user id and token; the class fixes neither a starting page nor
 * a page size.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * One page of a user's list. The field names are the JSON keys.
 */
public class PageRequest {
    private String userId;
    private String token;
    private String pageNo;

    public PageRequest(String userId, String token, String pageNo) {
        this.userId = userId;
        this.token = token;
        this.pageNo = pageNo;
    }
}
