/*
 * A Parcelable map filter passed between Android components; CREATOR is how Android rebuilds it
 * from a Parcel. writeToParcel and the Parcel constructor must write and read the seven strings in
 * the same order. Only rentType and city have setters, so the other values stay as built.
 */
package com.lorriza.youchichuxing.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The map filter: rent type ("0" hour, "1" day, "2" month), price range, center "lng,lat", city (area id), gear box and vehicle type.
 */
public class MapSelector implements Parcelable {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;

    public MapSelector(String rentType, String priceStart, String priceEnd, String center, String city, String gearBox, String vehType) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public String getCenter() {
        return center;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getVehType() {
        return vehType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must equal the read order in MapSelector(Parcel); a new field goes at the
        // same position in both.
        dest.writeString(rentType);
        dest.writeString(priceStart);
        dest.writeString(priceEnd);
        dest.writeString(center);
        dest.writeString(city);
        dest.writeString(gearBox);
        dest.writeString(vehType);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. readString returns null for a
     * written null, so null filter values survive the round trip.
     */
    protected MapSelector(Parcel in) {
        rentType = in.readString();
        priceStart = in.readString();
        priceEnd = in.readString();
        center = in.readString();
        city = in.readString();
        gearBox = in.readString();
        vehType = in.readString();
    }

    /**
     * Android needs a public static final field named CREATOR to unparcel this class; renaming it
     * breaks Intent extras and saved state.
     */
    public static final Creator<MapSelector> CREATOR = new Creator<MapSelector>() {
        @Override
        public MapSelector createFromParcel(Parcel source) {
            return new MapSelector(source);
        }

        @Override
        public MapSelector[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new MapSelector[size];
        }
    };
}
