/*
 * Pairs a phone number with its SMS verification code; no password, user id or token is sent.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Login with phone and SMS code. The field names are the JSON keys.
 */
public class LoginRequestNew {
    private String phone;
    private String verifyCode;

    public LoginRequestNew(String phone, String verifyCode) {
        this.phone = phone;
        this.verifyCode = verifyCode;
    }
}
