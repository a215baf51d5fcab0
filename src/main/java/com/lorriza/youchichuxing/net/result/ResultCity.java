/*
 * Unlike the reply beans, it is built in code through its constructor; cityDetails is also public,
 * so it can change after construction.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * A city search row: the name and where it lies.
 */
public class ResultCity {
    private String cityName;
    public String cityDetails;

    public ResultCity(String cityName, String cityDetails) {
        this.cityName = cityName;
        this.cityDetails = cityDetails;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityDetails() {
        return cityDetails;
    }
}
