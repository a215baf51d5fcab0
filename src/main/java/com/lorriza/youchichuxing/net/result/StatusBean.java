/*
 * Carries one status reply and is read-only: there is no constructor or setter, so the fields hold
 * only what deserialization writes, and absent keys stay 0 or null. The fields form groups:
 * verification and deposit; the hour order (hourOrderNo, publishHourVehId, hourStatus,
 * isHourToKey, hourPickBranchId); the long order (longOrderNo, publishLongVehId, longStatus,
 * isLongToKey, longOrderType); and the called car (isCallOrder, callOrderId, start and end address
 * and coordinates).
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * The user's state: verification (isVerfied 0-3), deposit, running hour/long orders, a called car, and the return area
 * (returnLocs, the corner points of the fence).
 */
public class StatusBean {
    private int isVerfied;
    private int haveDeposit;
    private String intetalMinute;
    /**
     * returnLocs holds numbers, unlike the text coordinates below, so CommonUtils.setFence can
     * turn each corner straight into a LatLng; setFence treats a null list as no fence.
     */
    private List<ReturnLocsBean> returnLocs;
    private String returnArea;
    private String jifei;
    private int isRrepay;
    private int isHourToKey;
    private int isLongToKey;
    private String bondMessage;
    private int depositType;
    private String customerMobie;
    private String vehNo;
    /**
     * hourOrderNo and longOrderNo are separate fields, so one reply can report an hour order and a
     * long order at the same time.
     */
    private String hourOrderNo;
    private int publishHourVehId;
    private String longOrderNo;
    private int publishLongVehId;
    private int isCallOrder;
    private int hourStatus;
    private int longStatus;
    private int hourPickBranchId;
    /**
     * minimumMoney stays text as sent; no parsing happens here.
     */
    private String minimumMoney;
    private int longOrderType;
    private String startAddress;
    private String endAddress;
    /**
     * The called-car ends keep their coordinates as text, the same shape WaitCarParams takes (a
     * name plus lat and lng strings).
     */
    private String startLat;
    private String startLng;
    private String endLat;
    private String endLng;
    private String callOrderId;

    public int getIsVerfied() {
        return isVerfied;
    }

    public int getHaveDeposit() {
        return haveDeposit;
    }

    public String getIntetalMinute() {
        return intetalMinute;
    }

    public List<ReturnLocsBean> getReturnLocs() {
        return returnLocs;
    }

    public String getReturnArea() {
        return returnArea;
    }

    public String getJifei() {
        return jifei;
    }

    public int getIsRrepay() {
        return isRrepay;
    }

    public int getIsHourToKey() {
        return isHourToKey;
    }

    public int getIsLongToKey() {
        return isLongToKey;
    }

    public String getBondMessage() {
        return bondMessage;
    }

    public int getDepositType() {
        return depositType;
    }

    public String getCustomerMobie() {
        return customerMobie;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getHourOrderNo() {
        return hourOrderNo;
    }

    public int getPublishHourVehId() {
        return publishHourVehId;
    }

    public String getLongOrderNo() {
        return longOrderNo;
    }

    public int getPublishLongVehId() {
        return publishLongVehId;
    }

    public int getIsCallOrder() {
        return isCallOrder;
    }

    public int getHourStatus() {
        return hourStatus;
    }

    public int getLongStatus() {
        return longStatus;
    }

    public int getHourPickBranchId() {
        return hourPickBranchId;
    }

    public String getMinimumMoney() {
        return minimumMoney;
    }

    public int getLongOrderType() {
        return longOrderType;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public String getCallOrderId() {
        return callOrderId;
    }

    /**
     * One corner of the return-area fence.
     */
    public static class ReturnLocsBean {
        /**
         * These are doubles, so a missing key gives 0.0 rather than null, and setFence would then
         * place that corner at latitude 0, longitude 0.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
