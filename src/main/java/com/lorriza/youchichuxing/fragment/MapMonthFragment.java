/*
 * Shows a map of rental branches, lets the user choose a take branch and a return branch, and
 * opens UseCarActivity with the chosen ids. initView registers for EventBus, and initData builds
 * the query selector from shared preferences, sets up the map and listeners, and moves the camera.
 * Branch lists fetched from the server fill branchList and branchIdList, and addMarkersToMap draws
 * them only after onMapLoaded has set mapLoaded. Branches picked in FindBranchActivity come back
 * through onActivityResult and update takeBranchId and returnBranchId, where "-1" means none.
 * pageIndex, set by the "page_index" event, decides whether this tab shows toasts and refreshes;
 * the value 2 stands for this tab.
 */
package com.lorriza.youchichuxing.fragment;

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
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.dashen.dependencieslib.map.geocoder.GeoCoderHelper;
import com.dashen.dependencieslib.map.listener.GeoQueryListener;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.utils.NumberUtils;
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

/**
 * 机构点页面
 */
public class MapMonthFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    /**
     * The generated view binder fills these fields when the view is bound and sets them back to
     * null on unbind.
     */
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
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
    Button mBtnToCar;
    /**
     * Obtained from mMapView only once. The null check in initData keeps the listeners and
     * location style from being set up twice.
     */
    private AMap aMap;
    /**
     * Query parameters sent with every branch-list request; the city part is replaced when the
     * location-change event arrives.
     */
    private MapSelector mapSelector;
    private String clickLat = "", clickLng = ""; // 点击的maker的经纬度
    /**
     * "-1" means nothing has been picked. Every test compares with "-1".equals(...), so a null id
     * taken from a result intent does not throw there.
     */
    private String returnBranchId = "-1", takeBranchId = "-1";//还车机构Id,取车机构Id
    /**
     * Source of the markers. It is replaced by the server list on each return-branch load, and
     * branches picked by the user are appended to it.
     */
    private List<MapData.DataBean> branchList = new ArrayList<>();
    /**
     * Ids of the entries in branchList. They are checked so that a picked take branch already in
     * the list is not added a second time.
     */
    private List<String> branchIdList = new ArrayList<>();
    /**
     * Becomes true in onMapLoaded; until then loaded branches are stored but not drawn.
     */
    private boolean mapLoaded = false; // 地图加载完成
    private List<Marker> markers = new ArrayList<>(); // 标志点
    private String branchId; // 机构点Id
    /**
     * Passed to UseCarActivity: 0 after the use-car button or a branch or charging marker, 2 after
     * a marker of type "0".
     */
    private int isNear = -1; // 是否是近的机构点
    /**
     * Reused as the loop variable in addMarkersToMap. onMarkerClick works with its own parameter
     * instead.
     */
    private Marker marker;
    private String returnBranchName = "", takeBranchName = "";// 还车机构名称，取车机构名称
    /**
     * The last return branch added to branchList from a pick, kept so that reset can remove it
     * again.
     */
    private MapData.DataBean selectedBranch;//自定义还车点
    /**
     * Delivered by the "GET_RETLOCATION" event and drawn as a fence on every redraw.
     */
    private List<StatusBean.ReturnLocsBean> returnLocations;
    /**
     * Set only by the "page_index" event and starts at 0, so nothing counts as this tab until that
     * event arrives.
     */
    private int pageIndex; //tab索引

    // 重置触发点
    private void reset() {
        // 重置还车机构id
        returnBranchId = "-1";
        takeBranchId = "-1";
        returnBranchName = "";
        takeBranchName = "";
        // Setting the take label to "" also runs its TextWatcher, which copies "" to the return
        // label while the box is checked.
        mTvTakeCar.setText("");
        // If the box was unchecked, its listener runs now and copies the take branch ("-1") into
        // returnBranchId; no markers are drawn because the id is "-1".
        mCbSame.setChecked(true);
        // returnBranchId was just set to "-1", so the custom return point is removed unless some
        // listed branch has the id "-1".
        if (!branchIdList.contains(returnBranchId) && selectedBranch != null) {
            branchList.remove(selectedBranch);
        }
        // 刷新地图
        refreshMapView();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_map_month;
    }

    @Override
    protected void initData() {
        //地图查询的参数
        mapSelector = new MapSelector("2", "0", "500",sharedPreferences.getString("map_lng", "") + "," + sharedPreferences.getString("map_lat", ""), String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, 1207)), "ECON", "AUTO");
        if (aMap == null) {
            // The map has to exist before setupMap and moveToDefaultLocation, which both call into
            // aMap.
            aMap = mMapView.getMap();
            setupMap();
        }
        setListeners();
        moveToDefaultLocation();
    }

    @Override
    protected void initView() {
        super.initView();
        // Events are delivered on the main thread to locationChange.
        EventBus.getDefault().register(this);
        // The scan entry starts hidden, and both branches of refreshMapView keep it hidden.
        mTvScan.setVisibility(View.GONE);
    }

    /**
     * 搭建地图
     */
    private void setupMap() {
        // This fragment handles marker clicks and the map-loaded callback; that callback performs
        // the first marker draw.
        aMap.setOnMarkerClickListener(this); //设置Marker点击事件监听
        aMap.setOnMapLoadedListener(this); // 设置地图加载后的事件
        // 地图控制
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in zoom, location and scale controls are hidden; sdv_map_location serves as
        // the location button.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        // 设置定位显示
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        setupLocationStyle();
    }

    // 设置定位
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        myLocationStyle.anchor(0.5f, 0.5f);// 设置小蓝点的锚点
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.f);// 设置圆形的边框粗细
        // With this mode the location icon rotates with the heading but the camera is not
        // re-centred; moveToDefaultLocation positions the camera.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
    }

    // 设置监听器
    private void setListeners() {
        // Each of these clicks goes to this fragment's onClick, which dispatches on the view id.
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
        // 是否同一机构
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                // When checked, the return side mirrors the take side. Markers are redrawn only
                // once a real take branch has been picked.
                if (ischecked) {
                    LogUtils.d("--------------------ischecked----------------");
                    //机构相同
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    returnBranchId = takeBranchId;
                    if (!"-1".equals(returnBranchId)) {
                        addMarkersToMap(branchList, takeBranchId, returnBranchId);
                    }
                } else {
                    //机构不同
                    mTvReturnCar.setText("");
                }
            }
        });
        // Keeps the return label and id in step with the take label while the box is checked. For
        // example, picking take branch "Central" fills the return label with "Central" as well.
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    returnBranchId = takeBranchId;
                }
            }
        });
    }

    //移动到定位地点
    private void moveToDefaultLocation() {
        // When the chosen city name differs from the stored map city name, the chosen name is
        // geocoded and the camera flies there. Otherwise the camera goes to the stored
        // map_lat/map_lng, at zoom 16 in both cases.
        if(!sharedPreferences.getString(Constants.cityNameKey, getString(R.string.cc_sp_defaultcity)).equals(sharedPreferences.getString("map_city_name", getString(R.string.cc_sp_defaultcity))))
        {
            GeoCoderHelper.getInstance().geoQuery(getActivity(), sharedPreferences.getString(Constants.cityNameKey,activity.getString(R.string.map_sp_defaultcity)), new GeoQueryListener() {
                @Override
                public void onGeoQuerySuccess(LatLonPoint latLonPoint) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 16));
                }
            });
        }else
        {
            // The Handler is bound to the calling thread's looper, so the camera move runs on that
            // thread 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.toDouble(sharedPreferences.getString("map_lat", "")), NumberUtils.toDouble(sharedPreferences.getString("map_lng", ""))), 16));
                }
            }, 500);
        }

    }

    private void refreshMapView() {
        LogUtils.i("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + sharedPreferences.getInt("MONTH_TO_KEY", 0));
        // A value of 1 shows the to-car button, removes every branch marker and draws only the
        // return fence; any other value hides the button and reloads the return branches.
        if (sharedPreferences.getInt("HOUR_TO_KEY", 0) == 1) {
            // 去过车
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            // The map is cleared first, and then each tracked marker is removed and the list
            // emptied, so stale markers are not clicked again.
            aMap.clear();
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
            loadReturnBranches();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 用车
            case R.id.bt_use_car:
                // Records a Umeng map event with type "month" before looking for a vehicle.
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "month");
                isNear = 0;
                // A picked take branch is rented from; else the first listed one.
                if ("-1".equals(takeBranchId)) {
                    loadTakeBranches();
                } else {
                    branchId = takeBranchId;
                    openUseCarActivity();
                }
                break;
            // 定位到当前位置
            case R.id.sdv_map_location:
                // The camera jumps to the stored location only while this tab is the current one.
                if (pageIndex == 2) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.toDouble(sharedPreferences.getString("map_lat", "")), NumberUtils.toDouble(sharedPreferences.getString("map_lng", ""))), 16));
                }
                break;
            // 还车地点
            case R.id.ll_return_car:
                // A return branch can only be chosen after a take branch, because the take branch
                // id is passed as vehBranchId.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.show(getActivity(), activity.getString(R.string.map_text_firsttake));
                    return;
                }
                Bundle returnCarBundle = new Bundle();
                returnCarBundle.putString("vehBranchId", takeBranchId);
                returnCarBundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
                returnCarBundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
                returnCarBundle.putString("branchType", "2");
                returnCarBundle.putString("branchCityId", "");
                returnCarBundle.putString("publishVehId","");
                // Request code 103 is the one onActivityResult treats as a return-branch pick.
                openActivityForResult(FindBranchActivity.class, returnCarBundle, 103);
                break;
            case R.id.tv_scan:
                // An empty USER_ID means no user is logged in, so the login screen opens instead
                // of the scanner.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                checkCameraPermissionAndScan();
                break;
            case R.id.btn_to_car:
                //去订单
                if (sharedPreferences.getInt("HOUR_TO_KEY", 0) != 0) {
                    // Order number, status and vehicle id all come from preferences; the defaults
                    // are 0 and "".
                    CarControllerActivity.start(getActivity(), sharedPreferences.getInt("publishHourVehId",0), sharedPreferences.getString("hourOrderNo", ""), 0, sharedPreferences.getInt("hourStatus", 0), sharedPreferences.getInt("isComeTakeCar", 0));
                }
                break;
            case R.id.iv_warn:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "breakdown");
                openActivity(MalfunctionActivity.class);
                break;
            case R.id.rl_refresh:
                // 点击了刷新按钮
                startRefreshAnimation();
                // The spin is only visual; reset clears both picks and reloads or redraws through
                // refreshMapView.
                reset();
                break;
            case R.id.ll_take_car:
                //取车地点
                Bundle bundle = new Bundle();
                bundle.putString("vehBranchId", "");
                bundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
                bundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
                bundle.putString("branchType", "1");
                // A take-branch search uses branchType "1" and the current city area id,
                // defaulting to 3. The result comes back under requestCodeThree.
                bundle.putString("branchCityId", String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, 3)));
                bundle.putString("publishVehId","");
                openActivityForResult(FindBranchActivity.class, bundle, Constants.requestCodeThree);
                break;
        }
    }

    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        // One full turn lasts 500 ms and a repeat count of 1 plays it twice, so the icon spins for
        // about 1000 ms before the end listener runs.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 360f);
        animator.setDuration(500);
        animator.setRepeatCount(1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        animator.start();
    }

    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    private void loadTakeBranches() {
        // Type "1" asks for take branches; the remaining parameters are copied from mapSelector.
        HourRentRequest hourRentRequest = new HourRentRequest("1", mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, hourRentRequest, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData result, Call call, Response response) {
                handleMapData(result, call, response);
            }

            public void handleMapData(MapData resultModel, Call call, Response response) {
                if (resultModel == null || resultModel.getData() == null) {
                    return;
                }
                // On an empty list UseCarActivity does not open.
                if (resultModel.getData().size() > 0) {
                    // The first listed branch becomes branchId. takeBranchId is still "-1" here,
                    // so openUseCarActivity sends that id as both take and return branch.
                    MapData.DataBean dataBean = resultModel.getData().get(0);
                    branchId = dataBean.getBranchId();
                    openUseCarActivity();
                }
            }

            // Failures are shown only while pageIndex is 2, this tab.
            @Override
            public void onErrors(String code, String msg) {
                // 获取机构列表失败
                if (pageIndex == 2) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    // 获取还车机构列表
    public void loadReturnBranches() {
        HourRentRequest hourRentRequest = new HourRentRequest("2", mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());
        netManager.getData(ServerApi.Api.GET_BRANCH_LIST, hourRentRequest, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData result, Call call, Response response) {
                handleMapData(result, call, response);
            }

            public void handleMapData(MapData resultModel, Call call, Response response) {
                // Logs the response body object before the parsed result is checked.
                LogUtils.i("---MapHourFragment---地图数据：" + response.body().toString());
                if (resultModel == null || resultModel.getData() == null) {
                    return;
                }
                // The old list is emptied, then branchList points at the response's list and
                // branchIdList holds its ids. Custom points added earlier are gone, and later adds
                // and removes act on the new list.
                branchList.clear();
                branchIdList.clear();
                branchList = resultModel.getData();
                for (MapData.DataBean dataBean : branchList) {
                    if (dataBean != null) {
                        branchIdList.add(dataBean.getBranchId());
                    }
                }
                // An empty list is still drawn, which clears the old markers; the toast appears
                // only on this tab.
                if (branchList.size() == 0) {
                    if (pageIndex == 2) {
                        ToastUtils.show(getActivity(), getActivity().getString(R.string.map_text_nodata));
                    }
                }
                // Before the map has loaded, drawing is left to onMapLoaded, which reads the list
                // stored here.
                if (mapLoaded) {
                    addMarkersToMap(branchList, takeBranchId, returnBranchId);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // 获取机构列表失败
                if (pageIndex == 2) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Draws whatever branchList holds at this point, which may still be empty.
        mapLoaded = true;
        addMarkersToMap(branchList, takeBranchId, returnBranchId);
    }

    // 地图添加标志点
    private void addMarkersToMap(List<MapData.DataBean> branchList, String takeBranchId, String returnBranchId) {
        LogUtils.i("---MapHourFragment--addMarkersToMap---markerList" + branchList.size() + "--take:" + takeBranchId + "---return:" + returnBranchId);
        // Passing true keeps the location dot while removing every other overlay.
        aMap.clear(true);
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        // Each entry becomes a marker by type: "0" uses a centred car icon; "BRAN" uses an icon
        // anchored near its bottom, grey with z -2 when vehCount is "0"; "ELEC" uses a charging
        // icon anchored at its bottom.
        for (MapData.DataBean markerBean : branchList) {
            marker = null;
            //保证markerBean不为空
            if (markerBean != null) {
                // 随机车
                if (markerBean.getBranchType().equals("0")) {
                    // 标志点的文字
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_car, markerBean.getVehCount(), markerBean.getBranchType()));
                    // Double.valueOf throws for a null or non-numeric lat or lng, which stops the
                    // whole redraw.
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(Double.valueOf(markerBean.getLat()), Double.valueOf(markerBean.getLng()))).icon(descriptor));
                    // Lower z-index values are drawn beneath higher ones, so empty branches at -2
                    // sit under branches with cars at -1.
                    marker.setZIndex(-1f);
                }
                //　网点车
                else if (markerBean.getBranchType().equals("BRAN")) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerBean.getVehCount().equals("0") ? createMarkerView(R.mipmap.ic_point_grey, markerBean.getVehCount(), markerBean.getBranchType()) : createMarkerView(R.mipmap.image_map_point_bg, markerBean.getVehCount(), markerBean.getBranchType()));
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.9f).position(new LatLng(Double.valueOf(markerBean.getLat()), Double.valueOf(markerBean.getLng()))).icon(descriptor));
                    if (markerBean.getVehCount().equals("0")) {
                        // 无车的网点
                        marker.setZIndex(-2f);
                    } else {
                        // 有车的网点
                        marker.setZIndex(-1f);
                    }
                }
                //　充电点车
                else if (markerBean.getBranchType().equals("ELEC")) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(createMarkerView(R.mipmap.ic_point_charge, markerBean.getVehCount(), markerBean.getBranchType()));
                    marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).position(new LatLng(Double.valueOf(markerBean.getLat()), Double.valueOf(markerBean.getLng()))).icon(descriptor));
                    marker.setZIndex(Float.parseFloat(markerBean.getBranchId()));
                    marker.setZIndex(-1f);
                }
            }
            // This runs once per entry, so the fence removed by clear(true) is drawn again
            // whenever the list is non-empty.
            if (returnLocations != null) {
                CommonUtils.setFence(returnLocations, aMap);
            }
            //保存实体类的数据
            // A null bean or another type gets no marker.
            if (marker != null) {
                // For example, name "A,B", id "12", type "BRAN" gives "A，B,12,BRAN,...", and
                // splitting on "," still puts "12" at index 1.
                marker.setObject(String.valueOf(markerBean.getBranchName()).replace(",", "，") + "," + markerBean.getBranchId() + "," + markerBean.getBranchType() + "," + markerBean.getBranchAddress() + "," + markerBean.getLat() + "," + markerBean.getLng() + "," + markerBean.getBranchId() + "," + markerBean.getVehCount());
                // The object string is comma-joined, and onMarkerClick reads the id and type by
                // position. Commas in the branch name are made full-width so that they shift
                // neither.
                markers.add(marker);
            }
        }
    }

    // 创建标志点上的文字
    private View createMarkerView(int iconId, String num, String type) {
        // Each call inflates a fresh view, and fromView turns it into the marker icon.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = (TextView) markerView.findViewById(R.id.tv_num);
        tvNum.setText(num);
        sdvMarker.setImageResource(iconId);
        // The count is shown only on branch markers; "0" uses the colour for branches with no car.
        if (type.equals("BRAN")) {
            tvNum.setVisibility(View.VISIBLE);
            if (num.equals("0")) {
                tvNum.setTextColor(getResources().getColor(R.color.text_map_point_not_exist_color));
            } else {
                tvNum.setTextColor(getResources().getColor(R.color.text_map_point_exist_color));
            }
        } else {
            tvNum.setVisibility(View.GONE);
        }
        return markerView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String object = (String) marker.getObject();
        /* 数据保存格式：
          markerBean.getBranchName()
          + "," + markerBean.getBranchId()
          + "," + markerBean.getBranchType()
          + "," + markerBean.getBranchAddress()
          + "," + markerBean.getLat() + ","
          + markerBean.getLng() + ","
          + markerBean.getBranchId() + ","
          + markerBean.getVehCount();
        */
        String[] split = object.split(",");
        // The id is at index 1 and the type at index 2. Commas in the address come later, so they
        // do not shift either value.
        branchId = split[1];
        String branchType = split[2];
        if (marker != null) {
            // 随机车
            if (branchType.equals("0")) {
                // isNear becomes 2 for type "0" and 0 for "BRAN" or "ELEC"; any other type keeps
                // the previous value.
                isNear = 2;
            } else if (branchType.equals("BRAN") || branchType.equals("ELEC")) {
                // 机构点(有车且不为0)或者 充电桩点
                isNear = 0;
            }
            openUseCarActivity();
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    // 打开用车页面
    private void openUseCarActivity() {
        // For the picked take branch, the picked return branch and both names go too; else the
        // same id is sent as both branchId and retBranchId. clickLat and clickLng hold the
        // last picked take branch, or "" before any pick.
        Bundle bundle = new Bundle();
        bundle.putInt("isNear", isNear);
        bundle.putString("branchId", branchId);
        // With take branch "12" picked, tapping marker "12" sends the picked return id, for
        // example "7", while tapping marker "15" sends "15" as both ids.
        boolean picked = takeBranchId.equals(branchId);
        bundle.putString("retBranchId", picked ? returnBranchId : branchId);
        if (picked) {
            bundle.putString("takeCar", mTvTakeCar.getText().toString());
            bundle.putString("returnCar", mTvReturnCar.getText().toString());
        }
        // The whole selector travels as a Parcelable, so UseCarActivity gets the same query
        // parameters.
        bundle.putParcelable("mapSelector", mapSelector);
        bundle.putString("clickLat", clickLat); //点击的Maker的经纬度
        bundle.putString("clickLng", clickLng);
        bundle.putInt("isNear", isNear);
        bundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
        bundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
        openActivity(UseCarActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras are read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            String latitude = data.getStringExtra("branchLat");
            String longitude = data.getStringExtra("branchLng");
            // 选择的是取车还车机构
            if (requestCode == Constants.requestCodeThree) {
                takeBranchId = data.getStringExtra("branchId");
                // A new take pick also resets the return branch to the same id.
                returnBranchId = takeBranchId;
                // If the box was unchecked, its listener copies the old take label here. The
                // setText that follows then runs the watcher, which copies the new name, because
                // the box is now checked.
                mCbSame.setChecked(true);
                takeBranchName = data.getStringExtra(Constants.findBranchKey);
                mTvTakeCar.setText(takeBranchName);
                clickLat = latitude;
                clickLng = longitude;
                //添加自定义的点
                if (!branchIdList.contains(takeBranchId)) {
                    branchList.add(new MapData.DataBean(takeBranchId, takeBranchName, latitude, longitude, "", "", takeBranchName));
                    branchIdList.add(takeBranchId);
                }
            }
            // 选择的是还车机构
            else if (requestCode == 103) {
                returnBranchId = data.getStringExtra("branchId");
                returnBranchName = data.getStringExtra(Constants.findBranchKey);
                // The box is unchecked before the label is set, because the listener blanks the
                // return label; in the other order the new name would be wiped.
                mCbSame.setChecked(false);
                mTvReturnCar.setText(returnBranchName);
                //添加自定义的点
                if (!"-1".equals(returnBranchId) && !branchIdList.contains(returnBranchId)) {
                    // Kept in selectedBranch so that reset can remove it; its id is not added to
                    // branchIdList.
                    selectedBranch = new MapData.DataBean(returnBranchId, returnBranchName, latitude, longitude, "", "", returnBranchName);
                    branchList.add(selectedBranch);
                }
            }
        }
    }

    // 接受数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            //还车点
            case "GET_RETLOCATION":
                // Stored without a redraw; it appears on the next refreshMapView or marker draw.
                returnLocations = (List<StatusBean.ReturnLocsBean>) messageEvent.getT();
                break;
            //城市改变
            case "NewMainActivity_location_change":
                //更新用户定位成功事件
                String event = (String) messageEvent.getT();
                // Only "1" updates the city (default -1), moves the camera and resets the picks;
                // other values are ignored.
                if ("1".equals(event)) {
                    mapSelector.setCity(String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, -1)));
                    moveToDefaultLocation();
                    reset();
                }
                break;
            //title
            case "page_index":
                pageIndex = (Integer) messageEvent.getT();
                // Leaving this tab clears the picks and reloads, so a stale choice is not shown on
                // return.
                if (pageIndex != 2) {
                    reset();
                }
                break;
            //刷新
            case "EVENT_BUS_MAP_REFRESH":
                // Refresh requests are ignored while another tab is showing.
                if (pageIndex == 2) {
                    refreshMapView();
                }
                break;
            // After a car is returned, the to-car and scan entries are hidden and the
            // check-location view is shown.
            case "CarControllerActivity_return_car":
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermissionAndScan() {
        String[] perms = {android.Manifest.permission.CAMERA};
        // Request code 0 is the code matched in both permission callbacks.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1),
                    0, perms);
        }
    }

    // 请求权限回调：请求成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                // The scanner opens 300 ms after the grant instead of straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openActivity(ScanActivity.class);
                    }
                }, 300);
                break;
        }
    }

    // 请求权限回调：请求失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                showPermissionSettingsDialog(perms, getString(R.string.request_camera_pession1));
                break;
        }
    }

    // 弹出设置框
    public void showPermissionSettingsDialog(List<String> perms, String rationale) {
        // The settings dialog appears only after a permanent denial; its cancel button does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            new AppSettingsDialog.Builder(this, rationale)
                    .setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).build().show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view must get onCreate with the saved state before it is used; the later
        // lifecycle methods forward resume, pause, destroy and state saving the same way.
        mMapView.onCreate(savedInstanceState);
        LogUtils.d("---MapHourFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks cover the case where the view fields have already been cleared by
        // unbinding.
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.d("---MapHourFragment------onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.d("---MapMonthFragment------onPause");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            LogUtils.d("---MapMonthFragment------onDestroy");
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state written here is what mMapView.onCreate receives when the view is
        // recreated.
        mMapView.onSaveInstanceState(outState);
        LogUtils.d("---MapMonthFragment------onDestroy");
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the superclass; the map view is destroyed later, in onDestroy.
        super.onDestroyView();
    }
}
