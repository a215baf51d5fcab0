/*
 * Holds only errcode. An absent key also reads as 0, the success value.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * The reply to a verification code request; errcode 0 means the code was sent.
 */
public class GetCodeBean {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
