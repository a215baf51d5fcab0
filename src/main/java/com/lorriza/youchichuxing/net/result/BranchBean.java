/*
 * A read-only reply holder with getters only, so its fields can be set only by reflection-based
 * deserialization. Coordinates and distance arrive as strings, while the two counts are ints that
 * read as 0 when absent.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * A branch shown when no car is free: position, address, distance in metres, parking and charging counts.
 */
public class BranchBean {
    private String latitude;
    private String longitude;
    private String vehBrandName;
    private String address;
    /**
     * distance is a String, so parse it before any arithmetic or comparison.
     */
    private String distance;
    private int branchParkingNo;
    private int chargingPileNum;
    /**
     * haveTishi is a String, not a boolean, so its value must be compared as text.
     */
    private String haveTishi;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getVehBrandName() {
        return vehBrandName;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public int getBranchParkingNo() {
        return branchParkingNo;
    }

    public int getChargingPileNum() {
        return chargingPileNum;
    }

    public String getHaveTishi() {
        return haveTishi;
    }
}
