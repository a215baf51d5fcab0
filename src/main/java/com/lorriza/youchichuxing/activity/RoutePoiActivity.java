/*
 * Shows a map route from the device's current location to a destination given in the launching
 * intent, by car or on foot, and hands off to turn-by-turn navigation. readIntentExtras reads the
 * end point and starting mode and creates the RouteSearch, and onCreate sets up the map with this
 * activity as its location source. The first successful fix in onLocationChanged sets the start,
 * runs searchRoute and then drops the location client, so the route comes from one fix. The async
 * search callbacks clear the map, add a destination marker and draw the first returned path. The
 * mode tabs run the search again, and the guide button opens a chooser of navigation targets; all
 * of these share the start and end coordinates and routeMode.
 */
package com.lorriza.youchichuxing.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dashen.dependencieslib.overlay.DrivingRouteOverlay;
import com.dashen.dependencieslib.overlay.WalkRouteOverlay;
import com.dashen.dependencieslib.util.LatLngUtils;
import com.dashen.dependencieslib.util.MapNavigationUtils;
import com.dashen.dependencieslib.util.NumberUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RoutePoiActivity extends BaseActivity implements AMapLocationListener,LocationSource,RouteSearch.OnRouteSearchListener {

    @BindView(R.id.guide_map)
    MapView mGuideMap;
    @BindView(R.id.tv_car)
    TextView mTvCar;
    @BindView(R.id.tv_walk)
    TextView mTvWalk;
    //记录行驶方式
    private int routeMode;

    /**
     * Set in activate and cleared in deactivate; onLocationChanged ignores every fix while this is
     * null, so fixes stop being used after onPause.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily in activate and set to null both after the first good fix and in deactivate,
     * so the next activate builds a new client.
     */
    private AMapLocationClient locationClient;
    private AMap aMap;

    @BindView(R.id.btn_to_guide)
    Button  mBtnToGuide;

    /**
     * Hold the last drive and walk results that had at least one path; only the search callbacks
     * write them.
     */
    private DriveRouteResult driveRouteResult;
    private WalkRouteResult walkRouteResult;
    private RouteSearch routeSearch;

    /**
     * routeTypeDrive and routeTypeWalk are the values that routeType is compared with in
     * searchRoute and updateModeTabs.
     */
    private final int codeOne = 1, routeTypeDrive = 2, routeTypeWalk = 3, codeFour = 4;

    /**
     * Destination parsed from the intent's string extras; these raw values go to every navigation
     * handoff.
     */
    private double endLat,endLng;

    /**
     * Null until the first successful fix; searchRoute and the guide button show a toast and stop
     * while it is null.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * The same start fix as plain doubles, used in the navigation handoffs.
     */
    private double startLat,startLng;

    private int routeType = 3; // 2代表驾车模式(routeTypeDrive)，3代表步行模式(routeTypeWalk)。
    private LatLonPoint defaultStartPoint = new LatLonPoint(39.942295,
            116.335891);

    private LatLonPoint defaultEndPoint = new LatLonPoint(39.995576,
            116.481288);
    /**
     * Created on the first search and reused by later searches.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Address text of the last fix, sent to external navigation with the start coordinates.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_poi);
        setTitleText("");
        ButterKnife.bind(this);

        // The MapView gets the Activity's lifecycle calls by hand, starting here with the saved
        // state that onSaveInstanceState stored.
        mGuideMap.onCreate(savedInstanceState);
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mGuideMap.getMap();
            // Runs once per aMap instance because of the null guard; registering this activity as
            // location source is what leads the map to call activate.
            setupMap();
        }

        bindClickListeners();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void readIntentExtras() {
       // Needs non-null extras; the coordinates come as strings, while routeType comes as an int
       // that Bundle.getInt reads as 0 when the key is absent.
       String endLatStr = getIntent().getExtras().getString("endLat") ;
        String endLngStr = getIntent().getExtras().getString("endLng");
        routeType = getIntent().getExtras().getInt("routeType");
        endLat = NumberUtils.parseDouble(endLatStr);
        endLng = NumberUtils.parseDouble(endLngStr);

        LogUtils.debug("----POI--get--endLat-->"+endLat+endLng);

        // Built once here and used unchanged by every search, marker and handoff.
        endPoint = new LatLonPoint(endLat,endLng);

        // With this activity as listener, each query result comes back in one of the
        // on…RouteSearched callbacks below.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private void bindClickListeners() {
        // The activity itself is the click listener; onClick tells the three views apart by id.
        mTvCar.setOnClickListener(this);
        mTvWalk.setOnClickListener(this);
        mBtnToGuide.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_to_guide:
                MobclickAgent.onEvent(this,"findVeh_useVeh_vehManage_find_guidance");
                // Navigation needs a start fix; without one only a toast is shown and the chooser
                // stays closed.
                if (startPoint == null) {
                    ToastUtils.show(this, "");
                    break;
                }
                showNavigationChooser();
                break;

            case R.id.tv_walk:
                // Switching tabs sets the mode, recolours the tabs and runs a fresh search with
                // mode argument 0; the walk and car cases differ only in routeType.
                routeType = routeTypeWalk;
                updateModeTabs();
                searchRoute(routeType, 0);
                break;

            case R.id.tv_car:
                routeType = routeTypeDrive;
                updateModeTabs();
                searchRoute(routeType, 0);
                break;
        }
    }

    /**
     * Maps routeType to routeMode: routeTypeDrive gives 0 and any other value gives 1. routeMode
     * then picks "driving" or "walking" in launchMapApp, 2 or 4 in launchExternalNavigation, and
     * the mode extra for GPSNavActivity. It also turns the guide button back on after a failed
     * search turned it off.
     */
    private void updateModeTabs() {
        if (routeType == routeTypeDrive){
            routeMode = 0;
            mTvCar.setTextColor(getResources().getColor(R.color.btn));
            mTvWalk.setTextColor(getResources().getColor(R.color.text_grey));
            setGuideButtonEnabled(true);
            MobclickAgent.onEvent(this,"findVeh_useVeh_vehManage_find_drive");
        } else {
            routeMode = 1;
            mTvCar.setTextColor(getResources().getColor(R.color.text_grey));
            mTvWalk.setTextColor(getResources().getColor(R.color.btn));
            setGuideButtonEnabled(true);
            MobclickAgent.onEvent(this,"findVeh_useVeh_vehManage_find_walk");
        }
    }

    private void showNavigationChooser() {

        // Entries are added only for the navigation kinds that are available, and the last entry
        // is always added, so positions shift. The click handler checks availability again to map
        // a position to an action. With only mode navigation available the list has two entries:
        // position 0 gives launchMapApp and position 1 gives startGpsNavActivity. With neither
        // available, the single entry at position 0 gives startGpsNavActivity.
        List<String> names = new ArrayList<>();
        if (MapNavigationUtils.canStartRouteNavigation()) {
            names.add("");
        }
        if (MapNavigationUtils.canStartModeNavigation()) {
            names.add("");
        }
        names.add("");
        String[] strings = new String[names.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, names.toArray(strings), null);

        dialog.a("")
                .c(getResources().getColor(R.color.white))
                .b(getResources().getColor(R.color.color_text_content))
                .d(getResources().getColor(R.color.color_text_important))
                .a(getResources().getColor(R.color.white))
                .e(getResources().getColor(R.color.color_text_important))
                .a(16.0F)
                .layoutAnimation(null)
                .b("").show();

        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (MapNavigationUtils.canStartRouteNavigation()) {
                            launchExternalNavigation();
                        } else if (MapNavigationUtils.canStartModeNavigation()) {
                            launchMapApp(routeMode);
                        } else {
                            startGpsNavActivity();
                        }
                        dialog.d();
                        break;
                    case 1:
                        dialog.d();
                        if (MapNavigationUtils.canStartRouteNavigation() && MapNavigationUtils.canStartModeNavigation()) {
                            launchMapApp(routeMode);
                        } else {
                            startGpsNavActivity();
                        }
                        break;
                    case 2:
                        dialog.d();
                        startGpsNavActivity();
                        break;
                }
            }
        });

    }

    private void launchExternalNavigation() {
        // Sends the raw start and end coordinates as strings, with the app name and the fix
        // address; routeMode 0 sends "2" as the last argument and any other mode sends "4".
        MapNavigationUtils.startRouteNavigation(this, getResources().getString(R.string.app_name), "" + startLat, "" + startLng, address, "" + endLat, "" + endLng, "", "" + ((routeMode == 0) ? 2 : 4));
    }

    private void launchMapApp(int routeMode) {
        // Both endpoints go through convertCoordinate, and index 0 and then index 1 of each
        // returned array are passed on in that order.
        double[] bd09_from = MapNavigationUtils.convertCoordinate(startLat, startLng);
        double[] bd09_to = MapNavigationUtils.convertCoordinate(endLat, endLng);

        // Only routeMode 0 or 1 starts navigation; any other value does nothing.
        switch (routeMode) {
            case 0:
                MapNavigationUtils.startModeNavigation(this, "" + bd09_from[0], "" + bd09_from[1], "" + bd09_to[0], "" + bd09_to[1], "driving");
                break;
            case 1:
                MapNavigationUtils.startModeNavigation(this, "" + bd09_from[0], "" + bd09_from[1], "" + bd09_to[0], "" + bd09_to[1], "walking");
                break;
        }
    }

    private void startGpsNavActivity() {
        // The endpoints are sent twice, as separate doubles and as LatLonPoint parcelables, with
        // routeMode under "mode".
        Bundle bundle = new Bundle();
        bundle.putDouble("mStartLat", startLat);
        bundle.putDouble("mStartLng", startLng);
        bundle.putDouble("mEndLat", endLat);
        bundle.putDouble("mEndLng", endLng);
        bundle.putInt("mode", routeMode);
        LogUtils.debug("----POI--mStartLat>"+startLat+"---"+startLng);
        LogUtils.debug("----POI--mEndLat>"+endLat+"---"+endLng);
        bundle.putParcelable("mStartLatlng", startPoint);
        bundle.putParcelable("destinationPoint", endPoint);
        openActivity(GPSNavActivity.class, bundle);
    }

    /**
     * 搜索路线
     *
     * @param routeType
     * @param busMode
     */
    public void searchRoute(int routeType, int busMode) {
        // Without a start fix no query is sent and no progress dialog appears.
        if (startPoint == null) {
            ToastUtils.show(this, "");
            return;
        }
        if (endPoint == null) {
            ToastUtils.show(this, "");
        }
        // The dialog is shown before the async query, and the drive and walk callbacks hide it
        // when a result arrives.
        showProgress();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (routeType == routeTypeDrive) {// 驾车路径规划
            // busMode is passed as the mode argument of both the drive and the walk query; every
            // caller in this class passes 0.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, busMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第三个参数表示途经点
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == routeTypeWalk) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                    fromAndTo, busMode);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }

    }

    private void showProgress() {
        // Created once, then its settings are reapplied and it is shown again on every search; the
        // user can cancel it while waiting.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("");
        progressDialog.show();
    }

    private void hideProgress() {
        // Does nothing if no search has created the dialog yet.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void setupMap() {
        // As location source, this activity gets activate and deactivate from the map and feeds it
        // fixes through the stored listener.
        aMap.setLocationSource(this);

        UiSettings uiSettings = aMap.getUiSettings();
        // Hides the map's built-in zoom, my-location and scale controls.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);

        aMap.setMyLocationEnabled(true);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // The style set next also sets a location type, after the one set just above.
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义系统定位蓝点
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_arrow));

        // Centres the arrow icon on the fix point.
        myLocationStyle.anchor(0.5f,0.5f);

        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);

        // With a transparent fill and stroke of width 0, the accuracy circle is invisible and only
        // the arrow shows.
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private View createMarkerView(int resId) {
        // Inflates the shared marker layout, hides its second image and puts resId in the first;
        // addEndMarker turns the view into a bitmap icon.
        View view = View.inflate(RoutePoiActivity.this, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) view.findViewById(R.id.sdv_map_marker);
        ((SimpleDraweeView) view.findViewById(R.id.sdv_map_markerpoint)).setVisibility(View.GONE);
        sdvMapMarker.setImageResource(resId);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume ()
        mGuideMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mGuideMap.onPause();
        // Stops and destroys the location client, so no more fixes arrive until activate runs
        // again.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGuideMap.onDestroy();
        // The client may already be null after the first good fix or after deactivate.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the map state so that mGuideMap.onCreate can restore it.
        mGuideMap.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but a client is only built when none exists, so
        // repeated calls don't start a second one.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

            //设置定位监听
            locationClient.setLocationListener(this);

            // Asks for high-accuracy fixes; results arrive in onLocationChanged once startLocation
            // runs.
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored after deactivate or when null; error code 0 is the only case handled
        // as success.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                LogUtils.error("AmapErr------amapfragment-----定位成功，精度：" + amapLocation.getLongitude() + "" + amapLocation.getLatitude());
                // Passing the fix on lets the map draw the location arrow.
                locationChangedListener.onLocationChanged(amapLocation);

                startLat = amapLocation.getLatitude();
                startLng = amapLocation.getLongitude();
                address = amapLocation.getAddress();
                LogUtils.debug("----POI--get--startLat-->" + startLat + startLng);
                startPoint = new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude());
                // The search runs first and then updateModeTabs colours the current mode and turns
                // the guide button on.
                searchRoute(routeType, 0);
                updateModeTabs();

                // Destroying the client after the first good fix means the route isn't recomputed
                // as the device moves.
                if (this.locationClient != null) {
                    this.locationClient.onDestroy();
                    this.locationClient = null;
                }

            } else {
                // On any error code other than 0, the code and text are logged, a toast is shown,
                // and location is started again.
                String errText = amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtils.error("AmapErr------amapfragment-----" + errText);
                ToastUtils.show(this, "");
                this.locationClient.startLocation();
            }
        }
    }

    private void addEndMarker(){
        // Shows the car image at endPoint, anchored at bottom centre and not clickable; both
        // search callbacks call this after clearing the map, which removes earlier markers.
        View customViewCar = createMarkerView(R.mipmap.ic_car);
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(LatLngUtils.toLatLng(endPoint))
                .icon(BitmapDescriptorFactory
                .fromView(customViewCar))).setClickable(false);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(final DriveRouteResult result, final int errorCode) {
        hideProgress();
        // Clears the map right away, then posts the drawing to run 100 ms later on this thread's
        // looper.
        aMap.clear();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addEndMarker();

                // Only error code 1000 leads to drawing; a null or empty path list shows the
                // no-result toast and leaves the guide button as it is.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            driveRouteResult = result;
                            // Only the first returned path is drawn.
                            final DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    RoutePoiActivity.this, aMap, drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos(), null);
                            // Hides node icons and draws a multi-coloured line before the overlay
                            // is put on the map.
                            drivingRouteOverlay.setNodeIconVisible(false);
                            drivingRouteOverlay.setColorfulLine(true);
                            // Removing before adding keeps the overlay's own markers and lines
                            // from being added twice.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();

                            // Moves the camera to fit the whole route.
                            drivingRouteOverlay.zoomToSpan();

                        } else {
                            ToastUtils.show(RoutePoiActivity.this, R.string.no_result);
                        }
                    } else {
                        ToastUtils.show(RoutePoiActivity.this, R.string.no_result);

                    }
                } else {
                    ToastUtils.show(RoutePoiActivity.this, "");
                    // A failed search turns the guide button off; updateModeTabs turns it back on
                    // after the next tab tap or fix.
                    setGuideButtonEnabled(false);
                }
            }
        },100);
    }

    @Override
    public void onWalkRouteSearched(final WalkRouteResult result, int errorCode) {
        hideProgress();
        // Unlike the drive callback, the walk result is cleared and drawn right away without a
        // delay.
        aMap.clear(true);
        addEndMarker();

        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                // Draws the first path, replaces any lines of this overlay, then fits the camera
                // to the route.
                if (result.getPaths().size() > 0) {
                     walkRouteResult = result;
                    WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();

                } else {
                    ToastUtils.show(this, R.string.no_result);
                }

            } else {
                ToastUtils.show(this, R.string.no_result);
            }
        } else if (errorCode == 3003) {
            ToastUtils.show(this, "");
            setGuideButtonEnabled(false);
        } else {
            ToastUtils.show(this, "");
            setGuideButtonEnabled(false);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

    private void setGuideButtonEnabled(boolean enabled) {
        // Toggles clickability and swaps the background between blue and grey, without changing
        // the view's enabled state.
        mBtnToGuide.setClickable(enabled);
        mBtnToGuide.setBackgroundResource(enabled ? R.drawable.btn_radiu_bg_blue : R.drawable.btn_radiu_bg_gray);
    }
}
