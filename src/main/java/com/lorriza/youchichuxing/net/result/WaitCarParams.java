/*
 * Built in code through its public constructor and passed on through a Parcel; the three strings
 * are written and read in the same order (branchName, lat, lng), and any of them may be null.
 */
package com.lorriza.youchichuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One end of a called-car trip: a branch name and its coordinates.
 */
public class WaitCarParams implements Parcelable {
    private String branchName;
    /**
     * Coordinates are text; a reader must parse them before placing a map point.
     */
    private String lat;
    private String lng;

    public WaitCarParams(String branchName, String lat, String lng) {
        this.branchName = branchName;
        this.lat = lat;
        this.lng = lng;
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

    @Override
    public int describeContents() {
        // 0: nothing inside is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(branchName);
        dest.writeString(lat);
        dest.writeString(lng);
    }

    /**
     * Reads in write order; swapping lat and lng here would silently move the point.
     */
    protected WaitCarParams(Parcel in) {
        branchName = in.readString();
        lat = in.readString();
        lng = in.readString();
    }

    public static final Creator<WaitCarParams> CREATOR = new Creator<WaitCarParams>() {
        @Override
        public WaitCarParams createFromParcel(Parcel source) {
            return new WaitCarParams(source);
        }

        @Override
        public WaitCarParams[] newArray(int size) {
            return new WaitCarParams[size];
        }
    };
}
