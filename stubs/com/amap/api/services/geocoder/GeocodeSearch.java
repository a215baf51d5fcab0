// Stand-in for AMap search's GeocodeSearch (com.amap.api.services.geocoder): finds cities in the app's city list.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.lorriza.youchichuxing.view.citypicker.db.CityDatabase;

import java.util.ArrayList;
import java.util.List;

/** Finds a city by name (also without its trailing 市) in CityDatabase; answers on the main thread with code 1000. */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CityDatabase cities = new CityDatabase(context);
                cities.init();
                String name = query.getLocationName();
                CityDatabase.City city = cities.getCity(name);
                if (city == null) {
                    city = cities.getCity(name + "市");
                }
                List<GeocodeAddress> found = new ArrayList<>();
                if (city != null) {
                    found.add(new GeocodeAddress(new LatLonPoint(city.getLat(), city.getLng())));
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }
}
