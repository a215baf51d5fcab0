/*
 * Exposes the search hits as a list of DataBean. Each entry has both a shop set and a
 * vehicle-branch set of id and coordinate fields, and the unused set keeps Java defaults: 0 for
 * ints and doubles, null for strings.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * Branch search results, read from the whole reply ({"data": [...]}).
 */
public class FindBranchData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A shop (branchId, lat, lng) or a vehicle branch (vehBranchId, branchLat, branchLng); distance and dis are in metres.
     */
    public static class DataBean {
        private String branchName;
        /**
         * branchId and vehBranchId are ints, so the absent one reads as 0 rather than null. Null
         * coordinate strings are the clearer sign of which kind a hit is.
         */
        private int branchId;
        private String lat;
        private String lng;
        private int vehBranchId;
        private String branchLat;
        private String branchLng;
        private String branchAddress;
        /**
         * Both distances default to 0.0 when absent, which looks the same as a hit at zero metres.
         */
        private double distance;
        private double dis;

        public String getBranchName() {
            return branchName;
        }

        public int getBranchId() {
            return branchId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public int getVehBranchId() {
            return vehBranchId;
        }

        public String getBranchLat() {
            return branchLat;
        }

        public String getBranchLng() {
            return branchLng;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public double getDistance() {
            return distance;
        }

        public double getDis() {
            return dis;
        }
    }
}
