/*
 * Wraps the map points in a DataBean list. Every field of a point is a String, coordinates and
 * vehCount included, so callers parse them before numeric use.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * Map points, read from the whole reply ({"data": [...]}).
 */
public class MapData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A car ("0"), a branch ("BRAN") or a charging station ("ELEC") by branchType; vehCount is the number of cars.
     */
    public static class DataBean {
        private String branchId;
        private String branchName;
        private String lat;
        private String lng;
        private String branchType;
        /**
         * vehCount is text, so parse it before comparing, for example "3" to the number 3.
         */
        private String vehCount;
        private String branchAddress;

        /**
         * Leaves every field null. Java adds no default constructor once the seven-argument one
         * exists, so this one is what reflection-based readers use.
         */
        public DataBean() {
        }

        /**
         * Builds a point by hand. The arguments follow field order and are all Strings, so a swap
         * compiles without any error.
         */
        public DataBean(String branchId, String branchName, String lat, String lng, String branchType, String vehCount, String branchAddress) {
            this.branchId = branchId;
            this.branchName = branchName;
            this.lat = lat;
            this.lng = lng;
            this.branchType = branchType;
            this.vehCount = vehCount;
            this.branchAddress = branchAddress;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getBranchType() {
            return branchType;
        }

        public String getVehCount() {
            return vehCount;
        }

        public String getBranchAddress() {
            return branchAddress;
        }
    }
}
