/*
 * Shows the parking branches for one vehicle as markers on an AMap map and opens a branch's detail
 * screen when its marker is tapped. initData reads the vehicle id and route type from the intent,
 * sets the map up once, moves the camera to the position saved in shared preferences, and requests
 * the branch list. Markers need both the loaded map and the data. onMapLoaded sets mapLoaded and
 * draws whatever list is held, while the network reply draws only once mapLoaded is true, so
 * either order ends with the markers drawn. The map view receives the activity's lifecycle calls,
 * as the map library requires.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.util.NumberUtils;
import com.dashen.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.ParkingRequest;
import com.lorriza.youchichuxing.net.result.ParkingBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 停车场详情Actiivity
 */

public class ParkingBranchActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
    private String vehicleId;
    /**
     * Route type from the launching intent, passed on unchanged to the branch detail screen.
     */
    private int routeType;
    @BindView(R.id.map)
    TextureMapView mMapView;

    private AMap aMap;
    /**
     * Set only by onMapLoaded; until then a data reply stores the list without drawing.
     */
    private boolean mapLoaded =false;
    private List<ParkingBean.DataBean> parkingList =new ArrayList<>();
    /**
     * Markers drawn by the last addMarkers call, kept so the next call can destroy them before
     * redrawing.
     */
    private List<Marker> markers = new ArrayList<>();
    private Marker lastMarker;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_parkingbranch);
        setTitleText("停车场");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vehicleId = bundle.getString("publishVehicleId");
            routeType=bundle.getInt("routeType");
        }
        // Reads the id straight from the intent extras again, so vehicleId ends up as that extra
        // whether or not the bundle branch ran.
        vehicleId=getIntent().getStringExtra("publishVehicleId");
        // The map is fetched and configured only the first time; a repeat initData skips straight
        // to the request.
        if (aMap==null){
            aMap = mMapView.getMap();
            initMap();
            aMap.setOnMarkerClickListener(this);
            moveCameraToSavedLocation();
        }
        requestParkingData();
    }

    private void requestParkingData(){
        ParkingRequest parkingRequest=new ParkingRequest(ServerApi.USER_ID,ServerApi.TOKEN,vehicleId);
        netManager.getData(ServerApi.Api.GET_PARKING, parkingRequest, new JsonCallback<ParkingBean>(ParkingBean.class) {
            @Override
            public void onSuccess(ParkingBean parkingBean, Call call, Response response) {
                handleParkingData(parkingBean,call, response);
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {

            }

            public void handleParkingData(ParkingBean parkingBean, Call call, Response response) {
                LogUtils.debug("---ParkingBranchActivity---地图数据："+response.body().toString());

                if (parkingBean != null && parkingBean.getData() != null) {
                    parkingList.clear();
                    // The list is replaced by the reply's own list rather than copied into; a null
                    // bean or null data keeps the previous list.
                    parkingList= parkingBean.getData();
                    if (mapLoaded) {
                        addMarkers(parkingList);
                    }
                }
            }

        });
    }

    private void addMarkers(List<ParkingBean.DataBean> parkingBeans) {
        // Passing true keeps the my-location overlay while removing the drawn markers. The tracked
        // markers are then destroyed and forgotten, so repeated calls do not pile them up.
        aMap.clear(true);
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        for (ParkingBean.DataBean parkingRentCar : parkingBeans) {
            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromView(createMarkerView(R.mipmap.ic_point));
            // Each marker is centered on its point by the 0.5 anchor and gets a freshly inflated
            // icon view.
            lastMarker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 0.5F).position(new LatLng(Double.valueOf(parkingRentCar.getBranchLat()), Double.valueOf(parkingRentCar.getBranchLng()))).icon(bd));
            // onMarkerClick reads the branch id as the third field from the end: name and address
            // may hold commas, the coordinates after it do not.
            lastMarker.setObject(parkingRentCar.getBranchName() + ","+parkingRentCar.getVehBranchId()+","+ parkingRentCar.getBranchAddress()+","+parkingRentCar.getVehBranchId() + ","+parkingRentCar.getBranchLat() + ","+parkingRentCar.getBranchLng());// 额外信息存储,格式为：网点名，网点id,网点地址，网点id，网点纬度，网点经度
            markers.add(lastMarker);
        }
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String marker_info = (String) marker.getObject();
        // Branch markers carry the string set in addMarkers; the kept my-location marker carries none.
        if (marker_info != null) {
            String[] fields = marker_info.split(",");
            // Example: "Lot A,12,North Rd,12,31.2,121.4" splits into 6 fields and index 3 gives
            // 12; with the name "Lot A,B" there are 7 fields and index 4 still gives 12.
            String branchId = fields[fields.length - 3];
            Intent intent = new Intent(this, BranchDetalsActivity.class);
            intent.putExtra("pickBranchId", branchId);
            intent.putExtra("routeType", routeType);
            startActivity(intent);
        }

        // Returning true marks the tap as handled, including taps on markers that carry no data.
        return true;
    }

    /**
     *  构建Marker中间图标及角标
     */
    private View createMarkerView(int imageResourceId) {
        View markerView = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        simpleDraweeView.setImageResource(imageResourceId);
        return markerView;
    }
    /**
     * 移动成默认的经纬度
     */
    private void moveCameraToSavedLocation() {
        String latitude=sharedPreferences.getString("map_lat", "");
        String longitude=sharedPreferences.getString("map_lng", "");
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.toDouble(latitude), NumberUtils.toDouble(longitude)), 16f));
    }

    /**
     * 初始化AMap对象
     * 就是启动地图初始化一次
     */
    private void initMap() {
        aMap.setOnMarkerClickListener(this);//设置marker点击监听
        // Its callback, onMapLoaded, is what first draws the markers.
        aMap.setOnMapLoadedListener(this);

        //设置地图ui
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 是否显示缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);// 是否显示定位按钮
        uiSettings.setScaleControlsEnabled(false); //是否显示地图中的比例尺控件

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    // 初始化定位样式
    private void initLocationStyle() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));// 设置定位的图标
        // With the circle's fill and border transparent and the border width zero, only the arrow
        // icon, centered on the location, is drawn.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onMapLoaded() {
        mapLoaded=true;
        // May draw an empty list if the reply has not come yet; the reply then draws the real
        // markers.
        addMarkers(parkingList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards creation to the map view, which needs it along with the other lifecycle calls
        // below.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view finishes the screen; other ids do nothing here.
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
        }
    }

    /**
     * 必须需的方法
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Lets the map view save its own state into the same bundle.
        mMapView.onSaveInstanceState(bundle);
    }

}
