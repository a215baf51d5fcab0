// Stands in for com.dashen.dependencieslib.map.search.GeoSearchHelper (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.map.search;

import android.content.Context;

import com.dashen.dependencieslib.map.callback.OnGeoSearchListener;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;

/** Geocodes a city name through GeocodeHelper and hands on its point on the main thread; a city not found gets no answer. */
public class GeoSearchHelper {
    private static final GeoSearchHelper INSTANCE = new GeoSearchHelper();

    public static GeoSearchHelper getInstance() {
        return INSTANCE;
    }

    public void searchCity(Context context, String cityName, final OnGeoSearchListener listener) {
        GeocodeHelper.getInstance().searchCity(context, cityName, listener::onSearched);
    }
}
