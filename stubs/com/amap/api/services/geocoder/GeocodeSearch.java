// Stand-in for AMap search's GeocodeSearch (com.amap.api.services.geocoder): finds cities in the app's city list, and the
// nearest city to a point.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.lorriza.youchichuxing.view.citypicker.db.CityDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a city by name (also without its trailing 市) in CityDatabase, or the city nearest to a point as its address;
 * answers on the main thread with code 1000.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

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
                // Only a city name known to CityDatabase matches here, so a street or other
                // address gives an empty list in this stub, while AMap's geocoding service also
                // finds such places.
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

    /** The query's radius and type are not used: the answer is the name of the nearest city. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CityDatabase cities = new CityDatabase(context);
                cities.init();
                LatLonPoint point = query.getPoint();
                double cos = Math.cos(Math.toRadians(point.getLatitude()));
                CityDatabase.City nearest = null;
                double best = Double.MAX_VALUE;
                for (CityDatabase.City city : cities.getAllCities()) {
                    double dLat = city.getLat() - point.getLatitude(), dLng = (city.getLng() - point.getLongitude()) * cos;
                    if (dLat * dLat + dLng * dLng < best) {
                        best = dLat * dLat + dLng * dLng;
                        nearest = city;
                    }
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(nearest.getName())), 1000);
                }
            }
        });
    }
}
