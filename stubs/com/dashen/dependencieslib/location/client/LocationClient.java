// Stands in for com.dashen.dependencieslib.location.client.LocationClient (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.location.client;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dashen.dependencieslib.location.bean.LocationResult;
import com.dashen.dependencieslib.location.listener.LocationListener;

/** One fix per start() from the AMap location client, then onLocationFinished. */
public class LocationClient {
    private static LocationClient instance;
    private final Context context;
    private final AMapLocationClient client;
    private LocationListener listener;

    private LocationClient(Context context) {
        this.context = context;
        client = new AMapLocationClient(context);
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (listener == null) {
                    return;
                }
                LocationResult result = new LocationResult(location);
                if (location.getErrorCode() == 0) {
                    listener.onLocationChanged(result);
                } else {
                    listener.onLocationFailed(result);
                }
                listener.onLocationFinished();
            }
        });
    }

    /** One client per application. */
    public static synchronized LocationClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationClient(context.getApplicationContext());
        }
        return instance;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
