/*
 * Pairs a phone number with a type string; no user id or token is sent.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Asks for an SMS code. The field names are the JSON keys.
 */
public class SendCodeRequest {
    private String phone;
    private String type;

    public SendCodeRequest(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
