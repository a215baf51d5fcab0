/*
 * Shows rental branches as markers on an AMap map and sends the user on to UseCarActivity with the
 * chosen branch. initData builds the search filter from the saved location and city, sets up the
 * map and click handlers, and moves the camera. requestBranchList fetches branches, and
 * addMarkersToMap draws them once onMapLoaded has set mapLoaded, storing each branch in its marker
 * as a comma-joined string for onMarkerClick. Pick-up and return branches come back from
 * FindBranchActivity in onActivityResult and are kept in takeBranchId and returnBranchId, where
 * "-1" means none. EventBus messages in locationChange update the city, page index and return
 * fences, and the lifecycle methods forward to the map view.
 */
package com.lorriza.youchichuxing.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.amap.api.services.core.LatLonPoint;
import com.dashen.dependencieslib.map.geocode.GeocodeHelper;
import com.dashen.dependencieslib.map.listener.OnGeocodeResultListener;
import com.dashen.dependencieslib.util.NumberUtils;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.CarControllerActivity;
import com.lorriza.youchichuxing.activity.FindBranchActivity;
import com.lorriza.youchichuxing.activity.LoginActivity;
import com.lorriza.youchichuxing.activity.MalfunctionActivity;
import com.lorriza.youchichuxing.activity.ScanActivity;
import com.lorriza.youchichuxing.activity.UseCarActivity;
import com.lorriza.youchichuxing.base.BaseFragment;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.HourRentRequest;
import com.lorriza.youchichuxing.net.result.MapData;
import com.lorriza.youchichuxing.net.result.MapSelector;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.StatusBean;
import com.lorriza.youchichuxing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MapDayFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Taken from mMapView once in initData; every map call below assumes it is already set.
     */
    private AMap aMap;//地图实例化对象
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;

    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.ll_check_location)
    RelativeLayout mLlCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
    @BindView(R.id.ll_take_car)
    LinearLayout mLlTakeCar;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;//去取车按钮;


    /**
     * Coordinates of the last pick-up branch returned by FindBranchActivity, forwarded to
     * UseCarActivity; empty until one is picked.
     */
    private String clickLat = "", clickLng = "";
    /**
     * "-1" stands for no branch chosen; resetSelection restores it, and the click, checkbox and
     * result code all test against it.
     */
    private String takeBranchId = "-1", returnBranchId = "-1";
    /**
     * Replaced by the list of each successful requestBranchList, and appended to by
     * onActivityResult for picked branches.
     */
    private List<MapData.DataBean> branchList = new ArrayList<>();//网点集合
    /**
     * Ids of branches appended by the take picker, so that the same take branch is appended only
     * once; requestBranchList empties it.
     */
    private List<String> branchIdList = new ArrayList<>();//存放网点ID list
    /**
     * Branch sent to UseCarActivity: set from a marker click, from the picked take branch, or from
     * the first branch of a response.
     */
    private String branchId;//存放传递过来的网点id
    /**
     * Set by the page_index event; toasts on request errors, the recenter click and
     * EVENT_BUS_MAP_REFRESH act only while it equals 1.
     */
    private int pageIndex;
    /**
     * requestBranchList draws markers only after onMapLoaded has set this; before that,
     * onMapLoaded draws them itself.
     */
    private boolean mapLoaded = false;//AMAp是否加载
    /**
     * Scratch field that addMarkersToMap reuses for the marker being built.
     */
    private Marker marker;//地图Marker点
    private List<Marker> markers = new ArrayList<>();
    private String takeBranchName = "", returnBranchName = "";
    /**
     * 0 after the use-car button or a BRAN or ELEC marker, 2 after a marker of type "0", and -1
     * until one of these happens.
     */
    private int nearType = -1;//传给UseCarActivity的isNear参数
    /**
     * Search filter built in initData; events change its city and rent type, and it goes both into
     * branch requests and to UseCarActivity.
     */
    private MapSelector mapSelector;
    /**
     * Return areas from the GET_RETLOCATION event; drawn as fences whenever markers are redrawn or
     * the pick-up state is shown.
     */
    private List<StatusBean.ReturnLocsBean> returnLocations;
    /**
     * Last return branch appended by onActivityResult, kept so resetSelection can take it out of
     * branchList again.
     */
    private MapData.DataBean selectedBranch;

    Unbinder unbinder;



    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_day;
    }

    @Override
    protected void initData() {
        // The center is "lng,lat" from saved preferences, so an unsaved location gives just ",";
        // the city is the saved area id, or 1207 when none is saved.
        mapSelector = new MapSelector("1", "0", "500",
                sharedPreferences.getString("map_lng", "")
                        + "," + sharedPreferences.getString("map_lat", ""),
                String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey,
                        1207)), "ECON", "AUTO");

        // The map object and its listeners are set up only once; later calls just rebind the
        // clicks and move the camera.
        if (aMap == null) {
            aMap = mMapView.getMap();
            initMap();
        }
        bindListeners();
        moveCameraToCity();
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        EventBus.getDefault().register(this);
    }


    /**
     * 初始化AMap工具
     */
    private void initMap() {
        aMap.setOnMarkerClickListener(this);//绑定marker点击事件
        aMap.setOnMapLoadedListener(this);//绑定地图加载监听事件
        UiSettings uiSettings = aMap.getUiSettings();//初始化地图的UI设置
        uiSettings.setZoomControlsEnabled(false);//不显示地图放大缩小
        uiSettings.setMyLocationButtonEnabled(false);//不显示定位按钮
        uiSettings.setScaleControlsEnabled(false);//不显示比例尺
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //设置定位图标
        initLocationStyle();
    }

    /**
     * 设置定位蓝点
     */
    private void initLocationStyle() {
        // The arrow is centered on the position, and the accuracy circle is hidden by a
        // transparent stroke and fill with zero width.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        // This type rotates the icon with the device heading and does not recenter the map, so
        // moveCameraToCity keeps control of the view.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Every click goes to this fragment's onClick. While the checkbox is checked, it and the text
     * watcher keep the return label and id equal to the pick-up ones.
     */
    private void bindListeners() {
        ivWarn.setOnClickListener(this);
        mBtnToCar.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mLlReturnCar.setOnClickListener(this);
        mCbSame.setText(R.string.map_cb_samebranch);
        mCbSame.setFocusable(true);
        mCbSame.setClickable(true);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    LogUtils.d("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    // Checking the box ties both ids to the pick-up branch.
                    // "-1" means nothing is chosen yet, so no redraw happens then.
                    returnBranchId = takeBranchId;
                    if (!"-1".equals(returnBranchId)) {
                        addMarkersToMap(branchList, takeBranchId, returnBranchId);
                    }
                } else {
                    // Unchecking clears only the label; returnBranchId keeps the pick-up id until
                    // a return branch is picked.
                    mTvReturnCar.setText("");
                }
            }
        });
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change of the pick-up label, including the clearing in
                // resetSelection, so while the box is checked the return label follows it, even
                // when empty.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(editable.toString());
                    returnBranchId = takeBranchId;
                }
            }
        });
    }


    private void moveCameraToCity() {
        // Compares the chosen city with the city of the saved location. When they differ, the city
        // name is geocoded and the camera flies there; otherwise it flies to the saved location.
        // Both use zoom 16.
        if (!sharedPreferences.getString(Constants.cityNameKey, getString(R.string.cc_sp_defaultcity)).equals(sharedPreferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {//更改了城市
            GeocodeHelper.getInstance().searchCity(getActivity(), sharedPreferences.getString(Constants.cityNameKey, activity.getString(R.string.map_sp_defaultcity)), new OnGeocodeResultListener() {
                @Override
                public void onGeocodeResult(LatLonPoint latLonPoint) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 16.0F));
                }
            });
        } else {
            // The move to the saved location is posted 500 ms later on a Handler of the calling
            // thread's looper, so it runs after initData has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.toDouble(sharedPreferences.getString("map_lat", "")), NumberUtils.toDouble(sharedPreferences.getString("map_lng", ""))), 16.0F));
                }
            }, 500);
        }
    }

    //刷新地图标记
    private void refreshMarkers() {
        LogUtils.i("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + sharedPreferences.getInt("DAY_TO_KEY", 0));
        // An HOUR_TO_KEY value of 1 shows the go-to-car button, removes all branch markers and
        // draws only the return fences. Any other value hides both buttons and fetches the list
        // again, and the markers return through requestBranchList.
        if (sharedPreferences.getInt("HOUR_TO_KEY", 0) == 1) {//判断是否是去取车状态
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            // clear(true) keeps the my-location dot; the loop then removes the stored marker
            // objects themselves.
            aMap.clear(true);
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            if (returnLocations != null) {
                CommonUtils.setFence(returnLocations, aMap);
            }
        } else {
            mBtnToCar.setVisibility(View.GONE);
            mTvScan.setVisibility(View.GONE);
            requestBranchList();//刷新地图数据
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The base handler runs first for every view; each case below is chosen by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_use_car://使用
                //用车点击
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "day");
                nearType = 0;
                // A picked take branch is rented from; else the first listed one.
                if ("-1".equals(takeBranchId)) {
                    requestBranchListForUse();
                } else {
                    branchId = takeBranchId;
                    openUseCarActivity();
                }
                break;
            case R.id.sdv_map_location://点击定位，回到用户位置
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                if (pageIndex == 1) {
                    //地图刷新用户位置
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.toDouble(sharedPreferences.getString("map_lat", "")), NumberUtils.toDouble(sharedPreferences.getString("map_lng", ""))), 16.0F));
                }
                break;

            case R.id.ll_return_car://点击还车网点
                //判断是否先选择取车网点
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                } else {
                    Bundle returnCarbundle = new Bundle();
                    // Passes takeBranchId with branchType "2".
                    // The result comes back under request code 103.
                    returnCarbundle.putString("vehBranchId", takeBranchId);
                    returnCarbundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
                    returnCarbundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
                    returnCarbundle.putString("branchType", "2");
                    returnCarbundle.putString("branchCityId", "");
                    returnCarbundle.putString("publishVehId", "");
                    openActivityForResult(FindBranchActivity.class, returnCarbundle, 103);
                }
                break;

            case R.id.tv_scan: //扫描二维码
                // Without a user id the login screen opens instead of the scanner; with one, the
                // camera permission is checked first.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    checkCameraPermission();
                }
                break;
            case R.id.btn_to_car://去取车
                // Any non-zero HOUR_TO_KEY opens the car controller with the saved vehicle, order
                // and status values; at zero the click does nothing.
                if (sharedPreferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    //去取车----确定按钮
                    CarControllerActivity.start(getActivity(),
                            sharedPreferences.getInt("publishHourVehId",0), sharedPreferences.getString("hourOrderNo",""), 0,
                            sharedPreferences.getInt("hourStatus",0), sharedPreferences.getInt("isComeTakeCar",0)
                    );
                }
                break;
            case R.id.iv_warn:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(getActivity(), "breakdown");
                    openActivity(MalfunctionActivity.class);
                }
                break;
            case R.id.rl_refresh:
                MobclickAgent.onEvent(getActivity(), "refresh");
                // The icon spins, and then both selections are cleared, which reloads the markers
                // through refreshMarkers.
                startRefreshAnimation();
                resetSelection();
                break;
            case R.id.ll_take_car://取车
                // Unlike the return picker, this sends branchType "1", no vehicle branch and the
                // saved city area id, or 3 when none is saved; the result comes back under
                // requestCodeThree.
                Bundle takeCarbundle = new Bundle();
                takeCarbundle.putString("vehBranchId", "");
                takeCarbundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
                takeCarbundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
                takeCarbundle.putString("branchType", "1");
                takeCarbundle.putString("branchCityId", String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, 3)));
                takeCarbundle.putString("publishVehId", "");
                openActivityForResult(FindBranchActivity.class, takeCarbundle, Constants.requestCodeThree);
                break;
        }
    }

    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);

        // One full turn of 500 ms with repeatCount 1 plays twice, so the icon spins at constant
        // speed for about one second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 360f);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        objectAnimator.start();
    }

    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    //请求网点列表(用车)
    private void requestBranchListForUse() {
        // Sends the same filter as requestBranchList, but uses only the first branch to open
        // UseCarActivity and leaves branchList and the markers untouched.
        HourRentRequest request = new HourRentRequest(
                "1", mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData data, Call call, Response response) {
                handleBranchData(data, call, response);
            }

            public void handleBranchData(MapData data, Call call, Response response) {
                if (data != null && data.getData() != null) {
                    if (data.getData().size() > 0) {
                        // Only the first branch of the response is used. On an empty list
                        // UseCarActivity does not open.
                        branchId = data.getData().get(0).getBranchId();
                        openUseCarActivity();
                    }
                }
            }


            @Override
            public void onErrors(String code, String errorMsg) {
                // Errors are shown only while pageIndex is 1, so a request from another page fails
                // silently.
                if (pageIndex == 1) {
                    ToastUtils.show(getActivity(), errorMsg);
                }
            }
        });
    }


    //请求网点列表
    public void requestBranchList() {
        HourRentRequest request = new HourRentRequest(
                "1", mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData data, Call call, Response response) {
                handleBranchData(data, call, response);
            }

            public void handleBranchData(MapData data, Call call, Response response) {
                // The raw response body is read here only for the log.
                LogUtils.i("---MapHourFragment---地图数据：" + response.body().toString());
                if (data != null && data.getData() != null) {
                    // clear() empties the old list object before the field is pointed at the new
                    // one. Branches added locally from the pickers are therefore dropped on every
                    // reload, and so are their ids.
                    branchList.clear();
                    branchIdList.clear();
                    branchList = data.getData();
                    // On success branchId defaults to the first branch; an empty list shows a
                    // no-data toast instead and leaves branchId as it was.
                    if (branchList.size() > 0) {
                        branchId = branchList.get(0).getBranchId();
                    }
                    if (branchList.size() == 0) {
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                    }
                    //获取数据之后加载地图信息
                    if (mapLoaded) {
                        // If the map has not loaded yet, nothing is drawn here, and onMapLoaded
                        // draws the stored list later.
                        addMarkersToMap(branchList, takeBranchId, returnBranchId);
                    }
                }
            }

            @Override
            public void onErrors(String code, String errorMsg) {
                if (pageIndex == 1) {
                    ToastUtils.show(getActivity(), errorMsg);
                }
            }
        });
    }


    //地图加载完毕事件方法
    @Override
    public void onMapLoaded() {
        // Draws whatever branchList holds at this moment, which may be empty; later loads draw for
        // themselves because mapLoaded is now true.
        mapLoaded = true;
        addMarkersToMap(branchList, takeBranchId, returnBranchId);
    }

    //点加载图标方法
    private void addMarkersToMap(List<MapData.DataBean> markerList, String takeBranchId, String returnBranchId) {
        // Redraws from scratch. The map is cleared except for the location dot and the old markers
        // are destroyed. Then one marker is added for each bean of type "0", BRAN or ELEC.
        LogUtils.i("---MapHourFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + returnBranchId);
        aMap.clear(true);
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        BitmapDescriptor bitmapDescriptor;
        View view;
        for (MapData.DataBean dataBean : markerList) {
            // Reset for each bean, so a bean that gets no marker does not reuse the previous
            // bean's marker in the setObject step below.
            marker = null;
            if (dataBean != null) {
                // Type "0" uses the car icon, centered on the position, with the count hidden.
                if (dataBean.getBranchType().equals("0")) {
                    view = createMarkerView(R.mipmap.ic_car, dataBean.getVehCount(), dataBean.getBranchType());
                    bitmapDescriptor=BitmapDescriptorFactory.fromView(view);
                    // Double.valueOf throws on a latitude or longitude that is not numeric.
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 0.5f)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()),
                                    Double.valueOf(dataBean.getLng()))).icon(bitmapDescriptor));
                    marker.setZIndex(-1);
                } else if (dataBean.getBranchType().equals("BRAN")) {
                    // A count of "0" gets the grey point icon and z-index -2, so empty branches
                    // lie under branches with cars at -1. Anchor 0.9 puts the position near the
                    // bottom of the icon.
                    if (dataBean.getVehCount().equals("0")) {
                        //无车
                        view = createMarkerView(R.mipmap.ic_point_grey, dataBean.getVehCount(), dataBean.getBranchType());
                    } else {
                        view = createMarkerView(R.mipmap.image_map_point_bg, dataBean.getVehCount(), dataBean.getBranchType());
                    }

                    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 0.9F)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()),
                                    Double.valueOf(dataBean.getLng()))).icon(bitmapDescriptor));
                    //设置深度优先显示(若车为零就显示网点icon其中数字为0)
                    if (dataBean.getVehCount().equals("0")) {
                        marker.setZIndex(-2);
                    } else {
                        marker.setZIndex(-1);
                    }
                } else if (dataBean.getBranchType().equals("ELEC")) {
                    // ELEC uses the charging icon with its bottom edge on the position; its
                    // z-index ends at -1.
                    view = createMarkerView(R.mipmap.ic_point_charge, dataBean.getVehCount(), dataBean.getBranchType());
                    bitmapDescriptor=BitmapDescriptorFactory.fromView(view);
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5F, 1)
                            .position(new LatLng(Double.valueOf(dataBean.getLat()),
                                    Double.valueOf(dataBean.getLng()))).icon(bitmapDescriptor));
                    marker.setZIndex(Float.parseFloat(dataBean.getBranchId()));
                    marker.setZIndex(-1);
                }
            }
            // aMap.clear above removed the fences, so they are drawn again here, once per bean,
            // and not at all when the list is empty.
            if (returnLocations != null) {
                CommonUtils.setFence(returnLocations, aMap);
            }
            // The marker object is a comma-joined string: name, id, type, address, lat, lng, id,
            // count. onMarkerClick reads index 1 as the branch id and index 2 as the type. For
            // "North,12,BRAN,Road 5,31.2,121.4,12,3" that gives "12" and "BRAN"; commas in the
            // name are made full-width so that they shift neither. A null bean or another type
            // gets no marker.
            if (marker != null) {
                marker.setObject(String.valueOf(dataBean.getBranchName()).replace(",", "，") + "," + dataBean.getBranchId() + ","
                        + dataBean.getBranchType() + "," + dataBean.getBranchAddress()
                        + "," + dataBean.getLat() + "," + dataBean.getLng() + ","
                        + dataBean.getBranchId() + "," + dataBean.getVehCount());
                markers.add(marker);
            }
        }
    }


    /**
     * Inflates the marker layout with the given icon and text. The count is visible only for BRAN,
     * in the not-exist color when it is "0" and in the exist color otherwise.
     */
    private View createMarkerView(int imgId, String text, String branchType) {
        View view = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.sdv_map_marker);
        TextView tv = (TextView) view.findViewById(R.id.tv_num);
        tv.setText(text);
        image.setImageResource(imgId);
        if (branchType.equals("BRAN")) {
            tv.setVisibility(View.VISIBLE);
            if (text.equals("0")) {
                tv.setTextColor(getResources().getColor(R.color.text_map_point_not_exist_color));
            } else {
                tv.setTextColor(getResources().getColor(R.color.text_map_point_exist_color));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
        return view;
    }


    //标注点击事件方法
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker from addMarkersToMap carries the comma-joined string, with the name's
        // commas replaced, so indices 1 and 2 are always the id and the type.
        String branchMessage[] = ((String) marker.getObject()).split(",");
        branchId = branchMessage[1];
        String branchType = branchMessage[2];
        if (marker != null) {
            //marker的object是网点信息字符串，用","分割
            if (branchType.equals("0")) {
                nearType = 2;
            } else if (branchType.equals("BRAN") || branchType.equals("ELEC")) {
                nearType = 0;
            }
            openUseCarActivity();
        }
        // Returning true consumes the click, so the map skips its default marker handling.
        return true;
    }

    private void openUseCarActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("isNear", nearType);
        bundle.putString("branchId", branchId);
        // For the picked take branch, the picked return branch (returnBranchId) and both names go too.
        boolean picked = takeBranchId.equals(branchId);
        // Example: with takeBranchId "12" and a picked return "30", a click on branch 12 sends
        // retBranchId "30" and both labels; a click on branch 7 sends 7 for both ids and no
        // labels.
        bundle.putString("retBranchId", picked ? returnBranchId : branchId);
        if (picked) {
            bundle.putString("takeCar", mTvTakeCar.getText().toString());
            bundle.putString("returnCar", mTvReturnCar.getText().toString());
        }
        // The same filter used for the branch request goes to UseCarActivity as a Parcelable.
        bundle.putParcelable("mapSelector", mapSelector);
        bundle.putString("clickLat", clickLat);
        bundle.putString("clickLng", clickLng);
        bundle.putInt("isNear", nearType);
        bundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
        bundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
        openActivity(UseCarActivity.class, bundle);
    }

    //操作结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is read without a null check, so an OK
        // result must carry an Intent.
        if (resultCode == Activity.RESULT_OK) {
            String lat = data.getStringExtra("branchLat");
            String lng = data.getStringExtra("branchLng");
            if (requestCode == Constants.requestCodeThree) {
                // The take-car picker's result (requestCodeThree) goes into takeBranchId, and
                // returnBranchId is copied from it.
                takeBranchId = data.getStringExtra("branchId");
                returnBranchId = takeBranchId;
                // Checking the box before the take label is set still ends with matching labels,
                // because the text watcher copies the new name while the box is checked.
                mCbSame.setChecked(true);
                takeBranchName = data.getStringExtra(Constants.findBranchKey);
                mTvTakeCar.setText(takeBranchName);
                clickLat = lat;
                clickLng = lng;
                if (!branchIdList.contains(takeBranchId)) {
                    // The picked branch is appended with no branch type, so addMarkersToMap draws
                    // no marker for it. Its id is kept so that picking it again appends no second
                    // bean.
                    branchList.add(new MapData.DataBean(takeBranchId, takeBranchName, lat,
                            lng, "", "", takeBranchName));
                    branchIdList.add(takeBranchId);
                }
            } else if (requestCode == 103) {
                // The box is unchecked first; its listener clears the return label, the returned
                // name is set after that, and the take label can no longer overwrite it.
                returnBranchId = data.getStringExtra("branchId");
                returnBranchName = data.getStringExtra(Constants.findBranchKey);
                mCbSame.setChecked(false);
                mTvReturnCar.setText(returnBranchName);
                // Unlike the take case, the id is not recorded in branchIdList, so each pick of
                // the same return branch appends another bean and selectedBranch refers to the
                // newest one.
                if (!"-1".equals(returnBranchId) && !branchIdList.contains(returnBranchId)) {
                    selectedBranch = new MapData.DataBean(returnBranchId, returnBranchName,
                            lat, lng, "", "", returnBranchName);
                    branchList.add(selectedBranch);
                }
            }
        }
    }

    //重置数据选择
    private void resetSelection() {
        // Both ids go back to "-1" and the names and label to empty. The checkbox listener or the
        // text watcher then copies the empty take label to the return label.
        takeBranchId = "-1";
        returnBranchId = "-1";
        takeBranchName = "";
        returnBranchName = "";
        mTvTakeCar.setText("");
        mCbSame.setChecked(true);
        // returnBranchId is "-1" at this point, so the test depends only on whether "-1" was ever
        // recorded as a picked take id and on whether a return bean exists.
        if (!branchIdList.contains(returnBranchId) && selectedBranch != null) {
            branchList.remove(selectedBranch);
        }
        // refreshMarkers then either fetches and redraws the branches or, in the pick-up state,
        // shows only the fences.
        refreshMarkers();
    }

    /* 绑定eventBus事件
    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        // Events arrive on the main thread, so views and the map are touched directly; a tag not
        // listed below is ignored.
        switch (messageEvent.getTag()) {
            case "GET_RETLOCATION":
                //主页面传过来的数据
                returnLocations = (List<StatusBean.ReturnLocsBean>) messageEvent.getT();
                break;

            case "NewMainActivity_location_change":
                if ("1".equals((String) messageEvent.getT())) {
                    // Only a payload of "1" has an effect: the new city area id, or -1 when none
                    // is saved, goes into the filter before the camera moves and the selection
                    // resets.
                    mapSelector.setCity(String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, -1)));
                    moveCameraToCity();
                    resetSelection();
                }
                break;
            case "page_index":
                //页面跳转时通知刷新
                pageIndex = (int) messageEvent.getT();
                if (pageIndex != 1) {
                    mapSelector.setRentType("1");
                    resetSelection();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Reloads only while this page is index 1.
                if (pageIndex == 1) {
                    refreshMarkers();

                }
                break;
            case "CarControllerActivity_return_car":
                //点击还车操作
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
        }
    }

    //检查相机权限
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermission() {
        // Request code 0 ties the answer to the case 0 branches of onPermissionsGranted and
        // onPermissionsDenied.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            // Already have permission
            openActivity(ScanActivity.class);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1),
                    0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                // After the grant, ScanActivity opens 300 ms later on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity(ScanActivity.class);
                    }
                }, 300);
                // Some permissions have been granted
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                showPermissionSettingsDialog(perms, getString(R.string.request_camera_pession1));
                // Some permissions have been denied
                break;
            default:
                break;
        }
    }

    public void showPermissionSettingsDialog(List<String> perms, String rationale) {
        // The settings dialog appears only after a permanent denial; an ordinary denial shows
        // nothing, and the next scan tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, rationale)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept for onDestroyView, which unbinds once for each created view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view needs onCreate with the saved state before it draws; the lifecycle methods
        // below forward to it in the same way.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        LogUtils.d("---MapDAYFragment------onViewCreated");
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.d("---MapDAYFragment------onResume");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.d("---MapDAYFragment------onPause");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // Fragments call onDestroyView before onDestroy; the map view is destroyed there,
            // before unbinding sets mMapView to null, so this guard is needed.
            mMapView.onDestroy();
            LogUtils.d("---MapDAYFragment------onDestroy");
        }
        // Pairs with the register call in registerEventBus.
        EventBus.getDefault().unregister(this);//反注册
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's own state into the same bundle that onViewCreated later passes to
        // its onCreate.
        mMapView.onSaveInstanceState(outState);
        //保存地图当前的状态
        LogUtils.d("---MapDAYFragment------onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
        // A second unbind on the same unbinder throws, so this must run only once per bound view.
        unbinder.unbind();
    }
}
