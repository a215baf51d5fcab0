// Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): location mode, one-shot or every interval.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private boolean onceLocation;
    /**
     * Always two seconds, since this option has no setInterval as AMap's does.
     */
    private final long interval = 2000;

    /** The stand-in's fix is the same in every mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return interval;
    }
}
