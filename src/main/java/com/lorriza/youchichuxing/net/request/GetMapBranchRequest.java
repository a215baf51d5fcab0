/*
 * The first seven parameters match MapSelector's fields one to one, in type and order, so a
 * selector's getters can fill them in sequence.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * Shop search with the map filter and a keyword. The field names are the JSON keys.
 */
public class GetMapBranchRequest {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    /**
     * keyword is the only field HourRentRequest lacks.
     */
    private String keyword;

    public GetMapBranchRequest(String rentType, String priceStart, String priceEnd, String center,
            String city, String gearBox, String vehType, String keyword) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.keyword = keyword;
    }
}
