// Stands in for com.dashen.dependencieslib.map.search.GeoSearchHelper (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.map.search;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dashen.dependencieslib.map.callback.OnGeoSearchListener;

/** Geocodes a city name with the AMap search stand-in and hands on its point on the main thread; a city not found gets no answer. */
public class GeoSearchHelper {
    private static final GeoSearchHelper INSTANCE = new GeoSearchHelper();

    public static GeoSearchHelper getInstance() {
        return INSTANCE;
    }

    public void searchCity(Context context, String cityName, final OnGeoSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == 1000 && !result.getGeocodeAddressList().isEmpty()) {
                    listener.onSearched(result.getGeocodeAddressList().get(0).getLatLonPoint());
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationNameAsyn(new GeocodeQuery(cityName, cityName));
    }
}
