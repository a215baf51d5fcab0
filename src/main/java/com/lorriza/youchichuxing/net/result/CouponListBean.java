/*
 * getData() returns the coupon list, which is null when the reply has no data key.
 */
package com.lorriza.youchichuxing.net.result;

import java.io.Serializable;
import java.util.List;

/**
 * Usable coupons, read from the whole reply ({"data": [...]}).
 */
public class CouponListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A coupon: couponType 1 takes couponPrice off, 2 is a discount to couponPrice tenths; eventId identifies it.
     */
    public static class DataBean implements Serializable {
        /**
         * Worked example on a price of 100: couponType 1 with couponPrice 10 gives 90, and
         * couponType 2 with couponPrice 8 gives 80.
         */
        private double couponPrice;
        private int couponType;
        private int eventId;

        public double getCouponPrice() {
            return couponPrice;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getEventId() {
            return eventId;
        }
    }
}
