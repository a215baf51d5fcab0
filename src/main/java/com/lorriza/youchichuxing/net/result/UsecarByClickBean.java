/*
 * Holds a response envelope with retcode, errcode and message around a list of vehicle records.
 * Every member is a plain getter or setter, and nothing here checks the codes or the list. Its
 * DataBean does not implement Parcelable, unlike UseCar.DataBean, and it uses different types for
 * several matching fields: int rents instead of double, a double minuteMoney instead of a string,
 * and an untyped Object for companyTypeId. Any code copying values between the two bean shapes
 * must convert these fields explicitly.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

public class UsecarByClickBean {

    /**
     * Both codes are plain ints with default 0. No code in this class reads them or decides
     * success from them.
     */
    private int retcode;
    private int errcode;
    private String message;
    /**
     * May be null when never set. getData returns the stored reference itself, so callers should
     * check for null before iterating.
     */
    private List<DataBean> data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A flat vehicle record with no Parcel support. Putting it in an Intent or Bundle needs a
     * conversion, for example into UseCar.DataBean, instead of passing it directly.
     */
    public static class DataBean {

        private int publishVehId;
        private int vehId;
        private String vehNo;
        private int companyId;
        private String companyName;
        private String vehBrandName;
        private String vehSeriesName;
        private String vehTypeName;
        private String vehType;
        private String gearBoxName;
        /**
         * These rent fields are ints, so they cannot hold fractional amounts. A value of 12.5
         * cannot be stored here as is and must be rounded or truncated by whatever sets it.
         */
        private int hourRent;
        private int dayRent;
        private int monthRent;
        private int quarRent;
        private int halfYearRent;
        private int yearRent;
        private int halfHourRent;
        private int sixHourRent;
        private int twoHourRent;
        private int threeHourRent;
        private int fourHourRent;
        private int fiveHourRent;
        private String picUrl;
        /**
         * Typed as Object, so it can hold any value, including null. Callers must check its
         * runtime type before casting, for example to a Number, before treating it like the int
         * companyTypeId in UseCar.DataBean.
         */
        private Object companyTypeId;
        private String electric;
        private String latitude;
        private String longitude;
        private String hourMileageMoney;
        private String dayMileageMoney;
        private String distance;
        /**
         * A double here, while the field with the same name in UseCar.DataBean is a String. Moving
         * a value between them needs String.valueOf or parsing, with a null check on the string
         * side.
         */
        private double minuteMoney;
        private int templateType;
        private String userRemark;
        private String seatNum;
        private String address;

        /**
         * Declared apart from the other fields but handled the same way: plain ints, 0 until set.
         */
        private int pickupBranchId;
        private int returnBranchId;

        public int getPickupBranchId() {
            return pickupBranchId;
        }

        public void setPickupBranchId(int pickupBranchId) {
            this.pickupBranchId = pickupBranchId;
        }

        public int getReturnBranchId() {
            return returnBranchId;
        }

        public void setReturnBranchId(int returnBranchId) {
            this.returnBranchId = returnBranchId;
        }

        public int getPublishVehId() {
            return publishVehId;
        }

        public void setPublishVehId(int publishVehId) {
            this.publishVehId = publishVehId;
        }

        public int getVehId() {
            return vehId;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getVehBrandName() {
            return vehBrandName;
        }

        public void setVehBrandName(String vehBrandName) {
            this.vehBrandName = vehBrandName;
        }

        public String getVehSeriesName() {
            return vehSeriesName;
        }

        public void setVehSeriesName(String vehSeriesName) {
            this.vehSeriesName = vehSeriesName;
        }

        public String getVehTypeName() {
            return vehTypeName;
        }

        public void setVehTypeName(String vehTypeName) {
            this.vehTypeName = vehTypeName;
        }

        public String getVehType() {
            return vehType;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public String getGearBoxName() {
            return gearBoxName;
        }

        public void setGearBoxName(String gearBoxName) {
            this.gearBoxName = gearBoxName;
        }

        public int getHourRent() {
            return hourRent;
        }

        public void setHourRent(int hourRent) {
            this.hourRent = hourRent;
        }

        public int getDayRent() {
            return dayRent;
        }

        public void setDayRent(int dayRent) {
            this.dayRent = dayRent;
        }

        public int getMonthRent() {
            return monthRent;
        }

        public void setMonthRent(int monthRent) {
            this.monthRent = monthRent;
        }

        public int getQuarRent() {
            return quarRent;
        }

        public void setQuarRent(int quarRent) {
            this.quarRent = quarRent;
        }

        public int getHalfYearRent() {
            return halfYearRent;
        }

        public void setHalfYearRent(int halfYearRent) {
            this.halfYearRent = halfYearRent;
        }

        public int getYearRent() {
            return yearRent;
        }

        public void setYearRent(int yearRent) {
            this.yearRent = yearRent;
        }

        public int getHalfHourRent() {
            return halfHourRent;
        }

        public void setHalfHourRent(int halfHourRent) {
            this.halfHourRent = halfHourRent;
        }

        public int getSixHourRent() {
            return sixHourRent;
        }

        public void setSixHourRent(int sixHourRent) {
            this.sixHourRent = sixHourRent;
        }

        public int getTwoHourRent() {
            return twoHourRent;
        }

        public void setTwoHourRent(int twoHourRent) {
            this.twoHourRent = twoHourRent;
        }

        public int getThreeHourRent() {
            return threeHourRent;
        }

        public void setThreeHourRent(int threeHourRent) {
            this.threeHourRent = threeHourRent;
        }

        public int getFourHourRent() {
            return fourHourRent;
        }

        public void setFourHourRent(int fourHourRent) {
            this.fourHourRent = fourHourRent;
        }

        public int getFiveHourRent() {
            return fiveHourRent;
        }

        public void setFiveHourRent(int fiveHourRent) {
            this.fiveHourRent = fiveHourRent;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Returns whatever object was stored, without conversion.
         */
        public Object getCompanyTypeId() {
            return companyTypeId;
        }

        public void setCompanyTypeId(Object companyTypeId) {
            this.companyTypeId = companyTypeId;
        }

        public String getElectric() {
            return electric;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getHourMileageMoney() {
            return hourMileageMoney;
        }

        public void setHourMileageMoney(String hourMileageMoney) {
            this.hourMileageMoney = hourMileageMoney;
        }

        public String getDayMileageMoney() {
            return dayMileageMoney;
        }

        public void setDayMileageMoney(String dayMileageMoney) {
            this.dayMileageMoney = dayMileageMoney;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        /**
         * Returns the raw double; any rounding or formatting for display is left to the caller.
         */
        public double getMinuteMoney() {
            return minuteMoney;
        }

        public void setMinuteMoney(double minuteMoney) {
            this.minuteMoney = minuteMoney;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
