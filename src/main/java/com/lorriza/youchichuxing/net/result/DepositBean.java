/*
 * A read-only reply with the bond as a double, a tip text and an int isVisible. A missing key
 * leaves 0 or null, so an absent isVisible hides balance payment.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * The deposit to pay (bond) with a tip text; isVisible 0 hides balance payment.
 */
public class DepositBean {
    private double bond;
    private String tip;
    private int isVisible;

    public double getBond() {
        return bond;
    }

    public String getTip() {
        return tip;
    }

    public int getIsVisible() {
        return isVisible;
    }
}
