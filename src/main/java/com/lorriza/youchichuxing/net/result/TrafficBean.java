/*
 * Carries one violation from TrafficListBean and can be written to a Parcel and rebuilt from it.
 * The fields are read-only after deserialization or unparceling, and absent keys stay 0 or null.
 * writeToParcel and TrafficBean(Parcel) must keep the same order for all 13 values, because a
 * Parcel stores no names.
 */
package com.lorriza.youchichuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A traffic violation. status "Y", "N" or "I"; point is the licence points, payment the fine.
 */
public class TrafficBean implements Parcelable {
    private String status;
    /**
     * point is an int, so it is 0 both for no points and for a missing key.
     */
    private int point;
    /**
     * date and payment are text as sent; nothing here parses or formats them.
     */
    private String date;
    private String payment;
    private String orderNo;
    private String userName;
    private String illegalCode;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleSubType;
    private String address;
    private String reason;
    private int violationId;

    public String getStatus() {
        return status;
    }

    public int getPoint() {
        return point;
    }

    public String getDate() {
        return date;
    }

    public String getPayment() {
        return payment;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getIllegalCode() {
        return illegalCode;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public String getAddress() {
        return address;
    }

    public String getReason() {
        return reason;
    }

    public int getViolationId() {
        return violationId;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: status, point (int), ten strings from date to reason, then violationId (int);
        // writeString accepts null.
        dest.writeString(status);
        dest.writeInt(point);
        dest.writeString(date);
        dest.writeString(payment);
        dest.writeString(orderNo);
        dest.writeString(userName);
        dest.writeString(illegalCode);
        dest.writeString(vehNo);
        dest.writeString(vehicleBrand);
        dest.writeString(vehicleSubType);
        dest.writeString(address);
        dest.writeString(reason);
        dest.writeInt(violationId);
    }

    /**
     * Must read in exactly the write order; reading the wrong kind at one position misaligns every
     * value after it.
     */
    protected TrafficBean(Parcel in) {
        status = in.readString();
        point = in.readInt();
        date = in.readString();
        payment = in.readString();
        orderNo = in.readString();
        userName = in.readString();
        illegalCode = in.readString();
        vehNo = in.readString();
        vehicleBrand = in.readString();
        vehicleSubType = in.readString();
        address = in.readString();
        reason = in.readString();
        violationId = in.readInt();
    }

    /**
     * Android looks up this CREATOR by name to rebuild a TrafficBean from a Parcel.
     */
    public static final Creator<TrafficBean> CREATOR = new Creator<TrafficBean>() {
        @Override
        public TrafficBean createFromParcel(Parcel source) {
            return new TrafficBean(source);
        }

        @Override
        public TrafficBean[] newArray(int size) {
            // An array of nulls, as the Creator contract needs.
            return new TrafficBean[size];
        }
    };
}
