/*
 * Lets the user pick a point by moving the map. initData centres the camera on the starting point.
 * Every finished camera move stores its target in lat and lng and starts an asynchronous reverse
 * geocode, and the answer overwrites address and the label. The listeners share lat, lng and
 * address, and onClick reads them for the reply, so the result holds whatever the latest callbacks
 * left there. Each lifecycle call is forwarded to the MapView, which needs them to draw and
 * release itself.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;
import com.dashen.dependencieslib.map.listener.OnGeocodeResultListener;
import com.dashen.dependencieslib.util.NumberUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Map picker for car delivery or pickup. It is centred on the point handed in ("latitue",
 * "longitude"), or, without one, on the place "locationCity" geocodes to. Wherever the camera
 * stops, its target becomes the point and reverse geocoding gives its address. Confirming
 * answers RESULT_OK with "select_location" (the place's address), "lat" and "lng"; backing out
 * answers RESULT_OK with "keyDown" true.
 */
public class SendGetCarMapActivity extends BaseActivity {

    private MapView mapView;
    private AMap aMap;
    /**
     * The text and point sent back on confirm. initData seeds them from the extras, and the map
     * and geocode listeners overwrite them later.
     */
    private String address;
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is only assigned in initView, so this line relies on super.onCreate having
        // already run initView.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_send_get_car_map);
        setTitleText(getString(R.string.sc_title_send_get_car));
        mapView = (MapView) findViewById(R.id.mv_send_get_car);
        aMap = mapView.getMap();
        findViewById(R.id.btn_select_confirm).setOnClickListener(this);
        final GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only result code 1000 updates the address; any other code keeps the previous
                // address and label.
                if (rCode == 1000) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                    ((TextView) findViewById(R.id.tv_select_location)).setText(address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Only finished moves are used, and onCameraChange stays empty, so a drag starts
                // one search rather than one per frame.
                lat = position.target.latitude;
                lng = position.target.longitude;
                // The query asks for an address within 200 of the target, with coordinates given
                // in AMap's system.
                search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP));
            }
        });
    }

    @Override
    protected void initData() {
        address = getIntent().getStringExtra("locationCity");
        lat = NumberUtils.toDouble(getIntent().getStringExtra("latitue"));
        lng = NumberUtils.toDouble(getIntent().getStringExtra("longitude"));
        ((TextView) findViewById(R.id.tv_select_location)).setText(address);
        // A point of exactly 0,0 counts as no point given, so the city name is geocoded to find
        // where to centre.
        if (lat == 0 && lng == 0) {
            GeocodeHelper.getInstance().searchCity(this, address, new OnGeocodeResultListener() {
                @Override
                public void onGeocodeResult(LatLonPoint point) {
                    // lat and lng are set before centring, so a confirm made before any camera
                    // callback still returns this point.
                    lat = point.getLatitude();
                    lng = point.getLongitude();
                    centreMap();
                }
            });
        } else {
            centreMap();
        }
    }

    private void centreMap() {
        // Zoom 16 is the fixed starting level, and the camera jumps there without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_confirm:
                Intent data = new Intent();
                // address may still be the "locationCity" text if no reverse geocode has answered
                // yet.
                data.putExtra("select_location", address);
                data.putExtra("lat", lat);
                data.putExtra("lng", lng);
                setResult(RESULT_OK, data);
                finish();
                break;
            // The title's back button takes the same path as the system back key, so both answer
            // RESULT_OK with "keyDown" rather than a cancel.
            case R.id.ll_image_back:
                backOut();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    private void backOut() {
        Intent data = new Intent();
        data.putExtra("keyDown", true);
        // Backing out also reports RESULT_OK, so callers tell it apart from a pick by the
        // "keyDown" extra.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved into the same bundle that onCreate later hands to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
