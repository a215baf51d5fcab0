/*
 * Carries one order from the order-list reply (OrderListBean) and can be written to a Parcel and
 * rebuilt from it. There is no public constructor or setter, so the fields hold only what
 * deserialization or the Parcel constructor writes, and absent keys stay 0 or null. writeToParcel
 * and OrderBean(Parcel) must visit the 22 fields in exactly the same order and with the same kinds
 * of read and write, because a Parcel stores values without names.
 */
package com.lorriza.youchichuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order in the order lists. orderType 0 hour, 1 day, 2 month, 6/9/10/11 other kinds; status 0-9.
 */
public class OrderBean implements Parcelable {
    private int orderType;
    private int status;
    private String vehicleBrand;
    private String vehicleSubType;
    private String vehNo;
    private String createTime;
    private String orderNo;
    private String pickupBranchName;
    private String returnBranchName;
    private String vehPic;
    /**
     * useBeginTime, useEndTime and createTime are kept as text exactly as sent; nothing here
     * parses or checks them.
     */
    private String useBeginTime;
    private String useEndTime;
    private String vehicleType;
    private String pickupBranch;
    private String returnBranch;
    /**
     * Branch coordinates arrive as text, so callers must parse them to numbers before placing a
     * map point; a null or non-numeric value cannot be parsed.
     */
    private String pickBranchLat;
    private String pickBranchLng;
    private String returnBranchLat;
    private String returnBranchLng;
    private String orderId;
    /**
     * price is kept as the server's text, not a number, so no rounding happens here.
     */
    private String price;
    private int isComeTakeCar;

    public int getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public String getVehPic() {
        return vehPic;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public String getPickBranchLat() {
        return pickBranchLat;
    }

    public String getPickBranchLng() {
        return pickBranchLng;
    }

    public String getReturnBranchLat() {
        return returnBranchLat;
    }

    public String getReturnBranchLng() {
        return returnBranchLng;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: two ints (orderType, status), then nineteen strings from vehicleBrand to price,
        // then the int isComeTakeCar; writeString accepts null strings.
        dest.writeInt(orderType);
        dest.writeInt(status);
        dest.writeString(vehicleBrand);
        dest.writeString(vehicleSubType);
        dest.writeString(vehNo);
        dest.writeString(createTime);
        dest.writeString(orderNo);
        dest.writeString(pickupBranchName);
        dest.writeString(returnBranchName);
        dest.writeString(vehPic);
        dest.writeString(useBeginTime);
        dest.writeString(useEndTime);
        dest.writeString(vehicleType);
        dest.writeString(pickupBranch);
        dest.writeString(returnBranch);
        dest.writeString(pickBranchLat);
        dest.writeString(pickBranchLng);
        dest.writeString(returnBranchLat);
        dest.writeString(returnBranchLng);
        dest.writeString(orderId);
        dest.writeString(price);
        dest.writeInt(isComeTakeCar);
    }

    /**
     * Reads back in the write order above; a new field must go at the same position in both
     * methods, or every later field shifts by one.
     */
    protected OrderBean(Parcel in) {
        orderType = in.readInt();
        status = in.readInt();
        vehicleBrand = in.readString();
        vehicleSubType = in.readString();
        vehNo = in.readString();
        createTime = in.readString();
        orderNo = in.readString();
        pickupBranchName = in.readString();
        returnBranchName = in.readString();
        vehPic = in.readString();
        useBeginTime = in.readString();
        useEndTime = in.readString();
        vehicleType = in.readString();
        pickupBranch = in.readString();
        returnBranch = in.readString();
        pickBranchLat = in.readString();
        pickBranchLng = in.readString();
        returnBranchLat = in.readString();
        returnBranchLng = in.readString();
        orderId = in.readString();
        price = in.readString();
        isComeTakeCar = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name when unparceling; without it, reading an OrderBean
     * from a Parcel fails.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator requires.
            return new OrderBean[size];
        }
    };
}
