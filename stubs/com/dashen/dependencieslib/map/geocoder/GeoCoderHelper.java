// Stands in for com.dashen.dependencieslib.map.geocoder.GeoCoderHelper (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.map.geocoder;

import android.content.Context;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dashen.dependencieslib.map.listener.GeoQueryListener;

/** Geocodes a city name with the AMap search stand-in and hands on its point on the main thread; a city not found gets no answer. */
public class GeoCoderHelper {
    private static final GeoCoderHelper INSTANCE = new GeoCoderHelper();

    public static GeoCoderHelper getInstance() {
        return INSTANCE;
    }

    public void geoQuery(Context context, String cityName, final GeoQueryListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == 1000 && !result.getGeocodeAddressList().isEmpty()) {
                    listener.onGeoQuerySuccess(result.getGeocodeAddressList().get(0).getLatLonPoint());
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationNameAsyn(new GeocodeQuery(cityName, cityName));
    }
}
