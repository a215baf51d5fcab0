/*
 * The list of parking branches may be null, and there is no setter, so only deserialization fills
 * it.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * Branches where a car can be parked, read from the whole reply ({"data": [...]}).
 */
public class ParkingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One branch; its coordinates are text.
     */
    public static class DataBean {
        /**
         * Coordinates stay text and must be parsed before use; vehBranchId is the only numeric
         * field.
         */
        private String branchLat;
        private String branchLng;
        private String branchName;
        /**
         * 0 when the reply lacks it, since an int field defaults to 0.
         */
        private int vehBranchId;
        private String branchAddress;

        public String getBranchLat() {
            return branchLat;
        }

        public String getBranchLng() {
            return branchLng;
        }

        public String getBranchName() {
            return branchName;
        }

        public int getVehBranchId() {
            return vehBranchId;
        }

        public String getBranchAddress() {
            return branchAddress;
        }
    }
}
