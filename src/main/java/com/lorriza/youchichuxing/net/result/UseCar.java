/*
 * Holds a list of vehicle records, each a DataBean that can be passed between Android components
 * through a Parcel. The outer class only wraps that list with a getter and setter and adds no
 * logic. DataBean writes every field to a Parcel in its declaration order in writeToParcel, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in exactly the same
 * order and with the same types. A Parcel carries no field names, so these two methods must always
 * change together. Rents are doubles here, while charges, coordinates, distance and seat count are
 * kept as strings.
 */
package com.lorriza.youchichuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UseCar {

    /**
     * May be null until setData is called; the getter returns this same list reference rather than
     * a copy, so changes made through it are seen by every holder of this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One vehicle record that implements Parcelable; apart from the Parcel code it only holds
     * fields with plain getters and setters, and none of them are checked or converted on the way
     * in or out.
     */
    public static class DataBean implements Parcelable {

        /**
         * The string fields here may be null. The Parcel code handles that, because
         * Parcel.writeString accepts null and readString then returns null.
         */
        private String elecPercentage;
        private String address;
        /**
         * Stored as a plain int; no code in this class gives its values any meaning.
         */
        private int isLimit;
        private String limitDescribe;
        private String reminder;
        private String priceTishi;
        private String dayMileageMoney;
        private int pickupBranchId;
        private int returnBranchId;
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
         * The rent fields, from hourRent to fiveHourRent, are the only doubles in the class. They
         * are written and read as twelve consecutive doubles, so their order in writeToParcel and
         * in the constructor must stay identical.
         */
        private double hourRent;
        private double dayRent;
        private double monthRent;
        private double quarRent;
        private double halfYearRent;
        private double yearRent;
        private double halfHourRent;
        private double sixHourRent;
        private double twoHourRent;
        private double threeHourRent;
        private double fourHourRent;
        private double fiveHourRent;
        private String picUrl;
        private int companyTypeId;
        private String electric;
        /**
         * Latitude and longitude are stored as strings, so any numeric use must parse them first
         * and cope with null or non-numeric text.
         */
        private String latitude;
        private String longitude;
        private String hourMileageMoney;
        private String insuranceMoney;
        private String distance;
        private String minuteMoney;
        private int templateType;
        private String userRemark;
        private String seatNum;
        private String smallAddress;

        /**
         * These two fields are written last by writeToParcel and read last by DataBean(Parcel).
         */
        private int branchParkingNo;
        private int chargingPileNum;

        /**
         * Same plain accessor pattern as the other fields. The value reaches a new instance after
         * parceling only because writeToParcel and the constructor both handle it as their last
         * two ints.
         */
        public int getBranchParkingNo() {
            return branchParkingNo;
        }

        public void setBranchParkingNo(int branchParkingNo) {
            this.branchParkingNo = branchParkingNo;
        }

        public int getChargingPileNum() {
            return chargingPileNum;
        }

        public void setChargingPileNum(int chargingPileNum) {
            this.chargingPileNum = chargingPileNum;
        }

        public String getElecPercentage() {
            return elecPercentage;
        }

        public void setElecPercentage(String elecPercentage) {
            this.elecPercentage = elecPercentage;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsLimit() {
            return isLimit;
        }

        public void setIsLimit(int isLimit) {
            this.isLimit = isLimit;
        }

        public String getLimitDescribe() {
            return limitDescribe;
        }

        public void setLimitDescribe(String limitDescribe) {
            this.limitDescribe = limitDescribe;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public String getPriceTishi() {
            return priceTishi;
        }

        public void setPriceTishi(String priceTishi) {
            this.priceTishi = priceTishi;
        }

        public String getDayMileageMoney() {
            return dayMileageMoney;
        }

        public void setDayMileageMoney(String dayMileageMoney) {
            this.dayMileageMoney = dayMileageMoney;
        }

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

        public double getHourRent() {
            return hourRent;
        }

        public void setHourRent(double hourRent) {
            this.hourRent = hourRent;
        }

        public double getDayRent() {
            return dayRent;
        }

        public void setDayRent(double dayRent) {
            this.dayRent = dayRent;
        }

        public double getMonthRent() {
            return monthRent;
        }

        public void setMonthRent(double monthRent) {
            this.monthRent = monthRent;
        }

        public double getQuarRent() {
            return quarRent;
        }

        public void setQuarRent(double quarRent) {
            this.quarRent = quarRent;
        }

        public double getHalfYearRent() {
            return halfYearRent;
        }

        public void setHalfYearRent(double halfYearRent) {
            this.halfYearRent = halfYearRent;
        }

        public double getYearRent() {
            return yearRent;
        }

        public void setYearRent(double yearRent) {
            this.yearRent = yearRent;
        }

        public double getHalfHourRent() {
            return halfHourRent;
        }

        public void setHalfHourRent(double halfHourRent) {
            this.halfHourRent = halfHourRent;
        }

        public double getSixHourRent() {
            return sixHourRent;
        }

        public void setSixHourRent(double sixHourRent) {
            this.sixHourRent = sixHourRent;
        }

        public double getTwoHourRent() {
            return twoHourRent;
        }

        public void setTwoHourRent(double twoHourRent) {
            this.twoHourRent = twoHourRent;
        }

        public double getThreeHourRent() {
            return threeHourRent;
        }

        public void setThreeHourRent(double threeHourRent) {
            this.threeHourRent = threeHourRent;
        }

        public double getFourHourRent() {
            return fourHourRent;
        }

        public void setFourHourRent(double fourHourRent) {
            this.fourHourRent = fourHourRent;
        }

        public double getFiveHourRent() {
            return fiveHourRent;
        }

        public void setFiveHourRent(double fiveHourRent) {
            this.fiveHourRent = fiveHourRent;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getCompanyTypeId() {
            return companyTypeId;
        }

        public void setCompanyTypeId(int companyTypeId) {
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

        public String getInsuranceMoney() {
            return insuranceMoney;
        }

        public void setInsuranceMoney(String insuranceMoney) {
            this.insuranceMoney = insuranceMoney;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getMinuteMoney() {
            return minuteMoney;
        }

        public void setMinuteMoney(String minuteMoney) {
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

        public String getSmallAddress() {
            return smallAddress;
        }

        public void setSmallAddress(String smallAddress) {
            this.smallAddress = smallAddress;
        }

        /**
         * Returns the same static CREATOR instance; it exists only as a method-style way to reach
         * that field.
         */
        public static Creator<DataBean> getCREATOR() {
            return CREATOR;
        }

        @Override
        public int describeContents() {
            // Zero means no special objects such as file descriptors are flattened. That holds
            // because every field is a String, int or double.
            return 0;
        }

        /**
         * Writes all fields one after another in declaration order. The flags argument is ignored
         * because nothing here depends on how the parcel will be used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each write call here must have a read of the same type at the same position in
            // DataBean(Parcel), or every later value is shifted. For example, a new int written
            // right after address with no matching read would land in isLimit, and limitDescribe
            // would then try to read a string from bytes meant for isLimit.
            dest.writeString(this.elecPercentage);
            dest.writeString(this.address);
            dest.writeInt(this.isLimit);
            dest.writeString(this.limitDescribe);
            dest.writeString(this.reminder);
            dest.writeString(this.priceTishi);
            dest.writeString(this.dayMileageMoney);
            dest.writeInt(this.pickupBranchId);
            dest.writeInt(this.returnBranchId);
            dest.writeInt(this.publishVehId);
            dest.writeInt(this.vehId);
            dest.writeString(this.vehNo);
            dest.writeInt(this.companyId);
            dest.writeString(this.companyName);
            dest.writeString(this.vehBrandName);
            dest.writeString(this.vehSeriesName);
            dest.writeString(this.vehTypeName);
            dest.writeString(this.vehType);
            dest.writeString(this.gearBoxName);
            // The twelve rent doubles go here as one block, from hourRent through fiveHourRent, in
            // the same order as the constructor reads them.
            dest.writeDouble(this.hourRent);
            dest.writeDouble(this.dayRent);
            dest.writeDouble(this.monthRent);
            dest.writeDouble(this.quarRent);
            dest.writeDouble(this.halfYearRent);
            dest.writeDouble(this.yearRent);
            dest.writeDouble(this.halfHourRent);
            dest.writeDouble(this.sixHourRent);
            dest.writeDouble(this.twoHourRent);
            dest.writeDouble(this.threeHourRent);
            dest.writeDouble(this.fourHourRent);
            dest.writeDouble(this.fiveHourRent);
            dest.writeString(this.picUrl);
            dest.writeInt(this.companyTypeId);
            dest.writeString(this.electric);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            dest.writeString(this.hourMileageMoney);
            dest.writeString(this.insuranceMoney);
            dest.writeString(this.distance);
            dest.writeString(this.minuteMoney);
            dest.writeInt(this.templateType);
            dest.writeString(this.userRemark);
            dest.writeString(this.seatNum);
            dest.writeString(this.smallAddress);
            // These two ints are written last, so the constructor must read them last.
            dest.writeInt(this.branchParkingNo);
            dest.writeInt(this.chargingPileNum);
        }

        /**
         * Leaves every field at its Java default: null for strings, 0 for ints and 0.0 for
         * doubles. Callers fill it through the setters.
         */
        public DataBean() {
        }

        /**
         * Rebuilds a record by reading fields in the exact order and types that writeToParcel
         * used. It is protected and is reached through CREATOR.createFromParcel, not called by
         * outside code.
         */
        protected DataBean(Parcel in) {
            this.elecPercentage = in.readString();
            this.address = in.readString();
            this.isLimit = in.readInt();
            this.limitDescribe = in.readString();
            this.reminder = in.readString();
            this.priceTishi = in.readString();
            this.dayMileageMoney = in.readString();
            this.pickupBranchId = in.readInt();
            this.returnBranchId = in.readInt();
            this.publishVehId = in.readInt();
            this.vehId = in.readInt();
            this.vehNo = in.readString();
            this.companyId = in.readInt();
            this.companyName = in.readString();
            this.vehBrandName = in.readString();
            this.vehSeriesName = in.readString();
            this.vehTypeName = in.readString();
            this.vehType = in.readString();
            this.gearBoxName = in.readString();
            // Reads the twelve rent doubles in the order they were written. Swapping two of these
            // lines would quietly exchange prices instead of failing.
            this.hourRent = in.readDouble();
            this.dayRent = in.readDouble();
            this.monthRent = in.readDouble();
            this.quarRent = in.readDouble();
            this.halfYearRent = in.readDouble();
            this.yearRent = in.readDouble();
            this.halfHourRent = in.readDouble();
            this.sixHourRent = in.readDouble();
            this.twoHourRent = in.readDouble();
            this.threeHourRent = in.readDouble();
            this.fourHourRent = in.readDouble();
            this.fiveHourRent = in.readDouble();
            this.picUrl = in.readString();
            this.companyTypeId = in.readInt();
            this.electric = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.hourMileageMoney = in.readString();
            this.insuranceMoney = in.readString();
            this.distance = in.readString();
            this.minuteMoney = in.readString();
            this.templateType = in.readInt();
            this.userRemark = in.readString();
            this.seatNum = in.readString();
            this.smallAddress = in.readString();
            // Read last because writeToParcel writes them last. If the parcel was written without
            // them, the reads would not return the intended values.
            this.branchParkingNo = in.readInt();
            this.chargingPileNum = in.readInt();
        }

        /**
         * Android looks up Parcelable creators through a public static field with this exact name,
         * so it must keep this name and its static final form.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the protected Parcel constructor, which consumes the fields in
                // writeToParcel order.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; filling it is
                // left to the caller.
                return new DataBean[size];
            }
        };
    }
}
