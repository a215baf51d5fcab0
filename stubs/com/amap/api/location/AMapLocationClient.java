// Stand-in for AMap's AMapLocationClient (com.amap.api.location), a location device: reports a fix set by system properties.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.lorriza.youchichuxing.view.citypicker.db.CityDatabase;

/**
 * The fix is rental.location = "lat,lng" (default the centre of 福州, 26.0745,119.2965); rental.location.off = "true"
 * reports error 12 instead. The city is the nearest one in the app's city list, the address rental.location.address
 * (default that city). Fixes come on the main thread, once or every two seconds until stopped.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        if (Boolean.parseBoolean(System.getProperty("rental.location.off"))) {
            location.setErrorCode(12);
            location.setErrorInfo("location is off");
            return location;
        }
        String[] latLng = System.getProperty("rental.location", "26.0745,119.2965").split(",");
        location.setLatitude(Double.parseDouble(latLng[0].trim()));
        location.setLongitude(Double.parseDouble(latLng[1].trim()));
        // The accuracy is always 30 metres, where AMap reports each fix's own.
        location.setAccuracy(30f);
        CityDatabase cities = new CityDatabase(context);
        cities.init();
        CityDatabase.City nearest = null;
        float[] distance = new float[1];
        float best = Float.MAX_VALUE;
        // The city is the entry of the app's city list that lies nearest in a straight line, where
        // AMap looks up the fix's real city; with an empty list the city stays empty.
        for (CityDatabase.City city : cities.getAllCities()) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), city.getLat(), city.getLng(), distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = city;
            }
        }
        if (nearest != null) {
            location.setCity(nearest.getName());
        }
        location.setAddress(System.getProperty("rental.location.address", location.getCity()));
        return location;
    }
}
