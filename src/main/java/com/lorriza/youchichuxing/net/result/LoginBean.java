/*
 * A read-only login reply with the user id, token, a password value and two int flags. Absent
 * flags read as 0, so a missing loginType looks like an unverified user.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * A login reply. loginType is 1 when the user is verified, 0 when not.
 */
public class LoginBean {
    private String userId;
    private String token;
    private String password;
    private int isRrepay;
    private int loginType;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public int getIsRrepay() {
        return isRrepay;
    }

    public int getLoginType() {
        return loginType;
    }
}
