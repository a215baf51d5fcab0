/*
 * Holds the data for one parking branch: its id, name, address, description, coordinates, counts
 * and pictures. It is a plain holder whose getters and setters only read and write the matching
 * fields, with no checks or conversions. No constructor is declared, so text and list fields start
 * null and ints start zero.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

public class ParkingDetailsBean {
    private int branchId;
    private int chargingPileNum;
    private String branchAddress;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before any numeric or
     * map use, and must handle null when they are absent.
     */
    private String branchLat;
    private String imageUrl;
    /**
     * Counts such as parkingNo and chargingPileNum are plain ints with no range check; zero can
     * mean either a real zero or a missing value.
     */
    private int parkingNo;
    private String branchName;
    private String branchLng;
    private String branchDesc;
    /**
     * Held by reference: the getter returns this same list and the setter stores the caller's list
     * without copying. Edits on either side show in this object, and the field is null until set.
     */
    private List<String> imageList;

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getChargingPileNum() {
        return chargingPileNum;
    }

    public void setChargingPileNum(int chargingPileNum) {
        this.chargingPileNum = chargingPileNum;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getBranchLat() {
        return branchLat;
    }

    public void setBranchLat(String branchLat) {
        this.branchLat = branchLat;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getParkingNo() {
        return parkingNo;
    }

    public void setParkingNo(int parkingNo) {
        this.parkingNo = parkingNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchLng() {
        return branchLng;
    }

    public void setBranchLng(String branchLng) {
        this.branchLng = branchLng;
    }

    public String getBranchDesc() {
        return branchDesc;
    }

    public void setBranchDesc(String branchDesc) {
        this.branchDesc = branchDesc;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
