/*
 * Lists the recharge promotions; the list may be null, and each entry is read-only once built.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * Recharge promotions, read from the whole reply ({"data": [...]}).
 */
public class RechargeEventsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A promotion: topping up money with eventId earns what eventName tells.
     */
    public static class DataBean {
        private String eventId;
        private String eventName;
        /**
         * money is text, as sent; callers parse it if they need to do arithmetic with it.
         */
        private String money;

        public String getEventId() {
            return eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public String getMoney() {
            return money;
        }
    }
}
