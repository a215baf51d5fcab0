/*
 * Exposes the fault types as a list; the chosen ids are what ReportMalfRequest carries in its
 * faultIds string.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * The fault types a car can be reported with (GET_MALFlIST), read from the whole reply ({"data": [...]}).
 */
public class MalfunctionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A fault type: its id and its name.
     */
    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
