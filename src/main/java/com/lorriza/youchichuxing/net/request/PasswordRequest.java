/*
 * Carries phone, SMS code and password in constructor order. The class stores password exactly as
 * passed and does no hashing itself.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * A phone's password set with the SMS code sent to it (register, reset). The password is its MD5 as LoginActivity
 * keeps it. The field names are the JSON keys.
 */
public class PasswordRequest {
    private String phone;
    private String verifyCode;
    private String password;

    public PasswordRequest(String phone, String verifyCode, String password) {
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.password = password;
    }
}
