/*
 * money stays text exactly as sent; no parsing or range check happens here.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * The fee for bringing or fetching the car; status 0 means the place is outside the service range.
 */
public class ServiceMoneyBean {
    private int status;
    private String money;

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }
}
