package com.lorriza.youchichuxing.net.result;

/**
 * Holds a single picture URL string, returned as stored and null until set.
 */
public class SplashBean {
    private String pictureIdUrl;

    public String getPictureIdUrl() {
        return pictureIdUrl;
    }

    public void setPictureIdUrl(String pictureIdUrl) {
        this.pictureIdUrl = pictureIdUrl;
    }
}
