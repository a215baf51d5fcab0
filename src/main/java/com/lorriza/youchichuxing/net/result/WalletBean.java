/*
 * Holds wallet figures in a plain bean with unchecked getters and setters. deposit and baozhengjin
 * are doubles, while totalFee and blockedFee are Strings, unlike UserInfo where totalFee is a
 * double and blockedFee a float.
 */
package com.lorriza.youchichuxing.net.result;

public class WalletBean {

    /**
     * Kept as a String rather than a boolean, so checks on it have to compare strings, and an
     * unset value is null.
     */
    private String isCanPresent;

    public String getIsCanPresent() {
        return isCanPresent;
    }

    public void setIsCanPresent(String isCanPresent) {
        this.isCanPresent = isCanPresent;
    }

    private int status;
    private String totalFee;
    private double deposit;
    private String blockedFee;
    /**
     * status, isVisible and freeMarginStatus are plain ints with no defined constants; an unset
     * one reads as 0.
     */
    private int isVisible;
    private int freeMarginStatus;
    private String youhuiTishi;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public String getBlockedFee() {
        return blockedFee;
    }

    public void setBlockedFee(String blockedFee) {
        this.blockedFee = blockedFee;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getFreeMarginStatus() {
        return freeMarginStatus;
    }

    public void setFreeMarginStatus(int freeMarginStatus) {
        this.freeMarginStatus = freeMarginStatus;
    }

    public String getYouhuiTishi() {
        return youhuiTishi;
    }

    public void setYouhuiTishi(String youhuiTishi) {
        this.youhuiTishi = youhuiTishi;
    }

    /**
     * Declared last, and it defaults to 0.0 until set.
     */
    private double baozhengjin;

    public double getBaozhengjin() {
        return baozhengjin;
    }

    public void setBaozhengjin(double baozhengjin) {
        this.baozhengjin = baozhengjin;
    }
}
