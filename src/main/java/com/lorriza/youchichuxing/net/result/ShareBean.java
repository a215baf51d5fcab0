/*
 * Holds a share link together with old-user and new-user prices and a registration flag. The
 * getters return the fields unchanged. The prices are unrounded doubles and the flag is a raw int,
 * all zero until set, while url starts null.
 */
package com.lorriza.youchichuxing.net.result;

public class ShareBean {
    private String url;
    private double oldUserPrice;
    private int isRegistGive;
    private double newUserPrice;

    public double getOldUserPrice() {
        return oldUserPrice;
    }

    public void setOldUserPrice(double oldUserPrice) {
        this.oldUserPrice = oldUserPrice;
    }

    public int getIsRegistGive() {
        return isRegistGive;
    }

    public void setIsRegistGive(int isRegistGive) {
        this.isRegistGive = isRegistGive;
    }

    public double getNewUserPrice() {
        return newUserPrice;
    }

    public void setNewUserPrice(double newUserPrice) {
        this.newUserPrice = newUserPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
