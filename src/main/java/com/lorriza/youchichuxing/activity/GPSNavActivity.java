/*
 * Starts turn-by-turn navigation between two points passed as extras. initData builds the start
 * and end points and registers this activity as the AMapNavi listener. It then requests a walking
 * route when mode is 1, and a driving route otherwise. Only the success callback starts GPS
 * navigation; a failure toasts instead. The AMapNavi instance is destroyed with the screen.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

import java.util.Collections;

/**
 * In-app navigation from (mStartLat, mStartLng) to (mEndLat, mEndLng), driving for "mode" 0 and walking for 1, as
 * RoutePoiActivity sends them: GPS navigation starts once AMapNavi has calculated the route.
 */
public class GPSNavActivity extends BaseActivity implements AMapNaviListener {

    private AMapNavi aMapNavi;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gps_nav);
        setTitleText(getString(R.string.sc_title_gps_nav));
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // A missing coordinate reads as 0.0 from the Bundle.
        NaviLatLng start = new NaviLatLng(extras.getDouble("mStartLat"), extras.getDouble("mStartLng"));
        NaviLatLng end = new NaviLatLng(extras.getDouble("mEndLat"), extras.getDouble("mEndLng"));
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);
        if (extras.getInt("mode") == 1) {
            aMapNavi.calculateWalkRoute(start, end);
        } else {
            // No waypoints are given, and 0 is passed as the strategy.
            aMapNavi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(end), null, 0);
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // Navigation starts only here, once a route has been calculated.
        aMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        ToastUtils.show(this, R.string.no_result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the navigator obtained in initData, after its listener was added there.
        aMapNavi.destroy();
    }
}
