// Stands in for com.dashen.dependencieslib.map.geocoder.GeoCoderHelper (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.map.geocoder;

import android.content.Context;

import com.dashen.dependencieslib.map.geocode.GeocodeHelper;
import com.dashen.dependencieslib.map.listener.GeoQueryListener;

/** Geocodes a city name through GeocodeHelper and hands on its point on the main thread; a city not found gets no answer. */
public class GeoCoderHelper {
    private static final GeoCoderHelper INSTANCE = new GeoCoderHelper();

    public static GeoCoderHelper getInstance() {
        return INSTANCE;
    }

    public void geoQuery(Context context, String cityName, final GeoQueryListener listener) {
        GeocodeHelper.getInstance().searchCity(context, cityName, listener::onGeoQuerySuccess);
    }
}
