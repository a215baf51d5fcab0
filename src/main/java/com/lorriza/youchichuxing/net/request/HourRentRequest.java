/*
 * Holds the seven map filter values in MapSelector's order, with no user id or token.
 * GetMapBranchRequest is the same class plus a keyword.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Branches on the map for a rent type and filter. The field names are the JSON keys.
 */
public class HourRentRequest {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;

    /**
     * rentType is a parameter like the others, so this one class serves every rent type.
     */
    public HourRentRequest(String rentType, String priceStart, String priceEnd, String center, String city,
            String gearBox, String vehType) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
    }
}
