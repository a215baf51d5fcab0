/*
 * Shows hour-rental branches on a map, lets the user pick one, and reacts to app-wide events.
 * initView builds the search filter, configures the map once per map view, wires click handlers,
 * moves the camera to the user's city and fetches the branch list. The response and the map's load
 * callback meet through mapData and mapLoaded, so markers are drawn by whichever of the two
 * arrives last. Each marker carries a comma-joined string that onMarkerClick splits to pick the
 * branch and the isNear value handed to the use-car screen. EventBus messages switch the city,
 * store the return-area fence, track the visible page and toggle between the use-car and go-to-car
 * buttons, the latter driven by the HOUR_TO_KEY preference.
 */
package com.lorriza.youchichuxing.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.dashen.dependencieslib.map.callback.OnGeoSearchListener;
import com.dashen.dependencieslib.map.search.GeoSearchHelper;
import com.dashen.dependencieslib.util.NumberUtils;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.CarControllerActivity;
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
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 小时租车
 */

public class MapHourFragment extends BaseFragment implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

  /**
   * Holds the unbinder returned by ButterKnife.bind in onCreateView; onDestroyView calls it to
   * null every bound view field.
   */
  Unbinder unbinder;
  @BindView(R.id.tv_returnArea)
  TextView tvReturnArea;
  @BindView(R.id.ll_returnArea)
  LinearLayout llReturnArea;
  @BindView(R.id.map)
  TextureMapView mMapView;
  @BindView(R.id.tv_scan)
  TextView mTvScan;
  @BindView(R.id.iv_warn)
  ImageView ivWarn;
  @BindView(R.id.iv_refresh)
  ImageView ivRefresh;
  @BindView(R.id.rl_refresh)
  RelativeLayout rlRefresh;
  @BindView(R.id.sdv_map_location)
  SimpleDraweeView sdvMapLocation;
  @BindView(R.id.tv_take_car)
  TextView tvTakeCar;
  @BindView(R.id.ll_take_car)
  LinearLayout llTakeCar;
  @BindView(R.id.tv_return_car)
  TextView tvReturnCar;
  @BindView(R.id.ll_return_car)
  LinearLayout llReturnCar;
  @BindView(R.id.cb_same)
  CheckBox cbSame;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  @BindView(R.id.bt_use_car)
  Button btUseCar;
  @BindView(R.id.ll_check_location)
  RelativeLayout llCheckLocation;
  @BindView(R.id.btn_to_car)
  Button mBtnToCar;
  /**
   * Map of the currently bound map view; initView compares it with mMapView.getMap() to decide
   * whether the map still needs configuring.
   */
  private AMap aMap;
  /**
   * Return-area fence delivered by the GET_RETLOCATION event; null until that event arrives, and
   * showMarkers draws it only when non-null.
   */
  private List<StatusBean.ReturnLocsBean> returnLocs;
  /**
   * Branch id of the last tapped marker, sent to the use-car screen as both branchId and
   * retBranchId.
   */
  private String branchId;
  /**
   * Scratch reference to the marker most recently added in showMarkers, so the code after the type
   * branches can tag and store it.
   */
  private Marker currentMarker;
  /**
   * Set by onMapLoaded; until then a branch-list response only stores its data and leaves drawing
   * to onMapLoaded.
   */
  private boolean mapLoaded = false;
  /**
   * Markers added in showMarkers, kept so the next redraw or the go-to-car state can destroy or
   * remove them.
   */
  private List<Marker> markers = new ArrayList<>();
  /**
   * Latest branch list from the server, replaced on each successful fetch and drawn again when the
   * map finishes loading.
   */
  private List<MapData.DataBean> mapData = new ArrayList<>();
  private String clickLat = "";
  private String clickLng = "";
  /**
   * Passed to the use-car screen: 1 from the use-car button, 2 for a type "0" marker, 0 for a BRAN
   * or ELEC marker, and -1 before any of these.
   */
  private int isNear = -1;
  /**
   * Filter used to build each branch-list request; rebuilt in initView, and its city is updated on
   * a city-change event.
   */
  private MapSelector mapSelector;
  /**
   * Index of the visible page, set by the page_index event; the no-data and error toasts and the
   * location-button recentring happen only on page 0.
   */
  private int pageIndex;

  /**
   * Drawing here covers a branch list that arrived before the map could show it.
   */
  @Override
  public void onMapLoaded() {
    mapLoaded = true;
    showMarkers(mapData);
  }

  /**
   * Decodes the tag set in showMarkers: field 1 is the branch id and field 2 the type. For
   * example, a tag beginning "Station，A,12,BRAN," gives branchId "12" and type "BRAN", so isNear
   * becomes 0 and the use-car screen opens. Returning true consumes the click, so the map's
   * default marker behaviour does not run.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    String object = (String) marker.getObject();
    String[] split = object.split(",");
    branchId = split[1];
    String branchType = split[2];

    if (marker != null) {
      if (branchType.equals("0")) {
        isNear = 2;
      } else if (branchType.equals("BRAN") || branchType.equals("ELEC")) {
        isNear = 0;
      }
      navigateToUseCar();
    }
    return true;
  }

  /**
   * Packs the selection for UseCarActivity; the branch coordinates sent are the stored map_lat and
   * map_lng preferences, not the tapped marker's position.
   */
  private void navigateToUseCar() {
    Bundle bundle = new Bundle();
    bundle.putInt("isNear",isNear);
    bundle.putString("branchId",branchId);
    bundle.putString("retBranchId",branchId);
    bundle.putParcelable("mapSelector",mapSelector);
    bundle.putString("clickLat", clickLat);
    bundle.putString("clickLng", clickLng);
    bundle.putString("branchLat",sharedPreferences.getString("map_lat",""));
    bundle.putString("branchLng",sharedPreferences.getString("map_lng",""));
    openActivity(UseCarActivity.class,bundle);
  }

  /**
   * Layout inflated for this fragment; every id the view binder looks up must be present in it.
   */
  @Override
  public Integer getLayoutId() {
    return R.layout.fragment_map_hour;
  }

  /**
   * The order matters: the filter is built first because requestBranchList reads it, and the map
   * is configured before locateToCity and marker drawing use aMap.
   */
  @Override
  protected void initView() {

    // The centre is longitude first, so map_lng "116.4" and map_lat "39.9" give "116.4,39.9". The
    // filter is rebuilt from preferences on every initView, replacing any city set earlier by an
    // event.
    mapSelector = new MapSelector("0","0","500",sharedPreferences.getString("map_lng","") + "," +  sharedPreferences.getString("map_lat","")
         , String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, 1207)),"ECON","AUTO");

    // The map is fetched and configured once per map view; a rebuilt view brings a new map.
    if (aMap != mMapView.getMap()) {
      aMap = mMapView.getMap();
      initMap();
      aMap.setOnMarkerClickListener(this);
    }
    bindClickListeners();
    locateToCity();
    requestBranchList();
  }

  /**
   * Routes six views to this fragment's onClick; the ids handled there must match these views.
   */
  private void bindClickListeners() {
    mBtnToCar.setOnClickListener(this);
    ivWarn.setOnClickListener(this);
    rlRefresh.setOnClickListener(this);
    sdvMapLocation.setOnClickListener(this);
    btUseCar.setOnClickListener(this);
    mTvScan.setOnClickListener(this);
  }

  /**
   * Dispatches by view id. Scan and fault report need a signed-in user and open LoginActivity
   * instead while ServerApi.USER_ID is empty.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_use_car:
        CommonUtils.UmengMap(getActivity(),"findVeh","type","hour");
        isNear = 1;
        navigateToUseCar();
        break;
      case R.id.sdv_map_location:
        CommonUtils.UmengMap(getActivity(),"location","userid",ServerApi.USER_ID);
        // Recentres on the stored location at zoom 16 only while page 0 is shown.
        if(pageIndex == 0){
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.parseDouble(sharedPreferences.getString("map_lat", "")), NumberUtils.parseDouble(sharedPreferences
                  .getString("map_lng", ""))), 16));
        }
        break;
      case R.id.tv_scan:
        if (TextUtils.isEmpty(ServerApi.USER_ID)){
          openActivity(LoginActivity.class);
        }else {
          checkCameraAndScan();
        }
        break;
      case R.id.btn_to_car:
        // A zero or missing HOUR_TO_KEY leaves the click with no effect; any non-zero value opens
        // the car controller with the vehicle id, order number, status and pickup flag saved in
        // preferences.
        int hourToKey = sharedPreferences.getInt("HOUR_TO_KEY", 0);
        if (hourToKey != 0){
          CarControllerActivity.start(getActivity(), sharedPreferences.getInt("publishHourVehId",0),
                  sharedPreferences.getString("hourOrderNo",""), 0,
                  sharedPreferences.getInt("hourStatus",0),sharedPreferences.getInt("isComeTakeCar",0));
        }
        break;
      case R.id.iv_warn:
        if (TextUtils.isEmpty(ServerApi.USER_ID)){
          openActivity(LoginActivity.class);
        }else{
          MobclickAgent.onEvent(getActivity(), "breakdown");
          openActivity(MalfunctionActivity.class);
        }
        break;
      case R.id.rl_refresh:
        MobclickAgent.onEvent(getActivity(), "refresh");
        // The spin is only visual; refreshData re-reads the order state and either refetches
        // branches or clears them from the map.
        playRefreshAnimation();
        refreshData();
        break;
    }
  }


  /**
   * Opens the scanner only when the camera permission is already granted; otherwise it asks with
   * request code 0 and the rationale string and opens nothing on this call.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void checkCameraAndScan() {
    String[] cameraPermission = {Manifest.permission.CAMERA};
    // Check for camera permission
    if (EasyPermissions.hasPermissions(mContext, cameraPermission)) {
      // Already have permission, do the thing
      openActivity(ScanActivity.class);
    } else {
      // Ask for one permission
      EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0,
          cameraPermission);
    }
  }


  /**
   * The first request argument is fixed at "0" and the rest come from mapSelector, so the filter
   * must already be built when this runs.
   */
  private void requestBranchList() {
    HourRentRequest hourRentRequest = new HourRentRequest("0",mapSelector.getPriceStart(),mapSelector.getPriceEnd(),mapSelector.getCenter(),
            mapSelector.getCity(),mapSelector.getGearBox(),mapSelector.getVehType());
    netManager.getData(ServerApi.Api.GET_BRANCH_LIST, hourRentRequest, new JsonCallback<MapData>
            (MapData.class) {
      @Override
      public void onSuccess(MapData mapData, Call call, Response response) {
        // 获取站点列表
        handleData(mapData, call, response);
      }

      // A null body or null list leaves mapData and the markers as they were. Otherwise the list
      // replaces mapData, an empty list on page 0 shows a no-data toast, and markers are drawn now
      // only if the map has loaded.
      public void handleData(MapData mapDatas, Call call, Response response) {
        LogUtils.debug("---MapHourFragment---地图数据：" + response.body().toString());

        if (mapDatas != null) {
          if (mapDatas.getData() != null) {
            mapData.clear();
            mapData = mapDatas.getData();

            if (mapData.size() == 0 && pageIndex == 0 ) {
              ToastUtils.show(mContext, mContext.getString(R.string.map_text_nodata));
            }

            if (mapLoaded == true) {
              showMarkers(mapData);
            }

          }
        }
      }


      // Errors are shown only on page 0, so fetches triggered while another page is visible fail
      // without a message.
      @Override
      public void onErrors(String errorCode, String errorMessage) {
        if(pageIndex == 0){
          ToastUtils.show(mContext, errorMessage);
        }
      }
    });
  }


  /**
   * Rebuilds every marker from scratch. Type "0" gets a car icon centred on its point, BRAN a pin
   * anchored near its bottom, grey when its vehicle count is "0", and ELEC a charging pin anchored
   * at its bottom edge; null items and other types are skipped.
   */
  private void showMarkers(List<MapData.DataBean> dataBeanList) {
    // Clearing removes every overlay, the fence included, which is why the fence is laid again
    // inside the loop.
    aMap.clear();
    for (Marker marker : markers) {
      marker.destroy();
    }
    markers.clear();

    for (MapData.DataBean mapDataInfo : dataBeanList) {
      if (mapDataInfo != null) {

        if (mapDataInfo.getBranchType().equals("0")){
          BitmapDescriptor markerPoint = BitmapDescriptorFactory
                  .fromView(createMarkerView(R.mipmap.ic_car, mapDataInfo
                          .getVehCount(),mapDataInfo.getBranchType()));

          // A lat or lng that is null or not a number makes Double.valueOf throw, which ends the
          // redraw part-way.
          currentMarker = aMap
                  .addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                          .position(new LatLng(Double.valueOf(mapDataInfo
                                  .getLat()), Double.valueOf(mapDataInfo.getLng())))
                          .icon(markerPoint));
          currentMarker.setZIndex(-1);
        }else if (mapDataInfo.getBranchType().equals("BRAN")){

          BitmapDescriptor markerPoint;

          if (mapDataInfo.getVehCount().equals("0")) {
            markerPoint = BitmapDescriptorFactory
                .fromView(createMarkerView(R.mipmap.ic_point_grey, mapDataInfo
                   .getVehCount(),mapDataInfo.getBranchType()));
          } else {
            markerPoint = BitmapDescriptorFactory
                .fromView(createMarkerView(R.mipmap.image_map_point_bg, mapDataInfo
                    .getVehCount(),mapDataInfo.getBranchType()));
          }

          currentMarker = aMap
                  .addMarker(new MarkerOptions().anchor(0.5f, 0.9f)
                          .position(new LatLng(Double.valueOf(mapDataInfo
                                  .getLat()), Double.valueOf(mapDataInfo.getLng())))
                          .icon(markerPoint));

          // Empty branches sit at z-index -2, below stocked ones at -1, so where pins overlap the
          // stocked pin is drawn on top.
          if (mapDataInfo.getVehCount().equals("0")) {
            currentMarker.setZIndex(-2);
          } else {
            currentMarker.setZIndex(-1);
          }
        }else if (mapDataInfo.getBranchType().equals("ELEC")){
          BitmapDescriptor markerPoint = BitmapDescriptorFactory
                  .fromView(createMarkerView(R.mipmap.ic_point_charge, mapDataInfo
                          .getVehCount(),mapDataInfo.getBranchType()));

          currentMarker = aMap
                  .addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                          .position(new LatLng(Double.valueOf(mapDataInfo
                                  .getLat()), Double.valueOf(mapDataInfo.getLng())))
                          .icon(markerPoint));
          // Only the later call's value stays, so ELEC markers end at -1; the parse still runs
          // first and throws on a branch id that is not a number.
          currentMarker.setZIndex(Float.parseFloat(mapDataInfo.getBranchId()));
          currentMarker.setZIndex(-1);
        } else {
          // Other types get no marker, so there is nothing to tag or keep.
          continue;
        }
      } else {
        continue;
      }

      // Once returnLocs has arrived, the fence is laid again after each drawn marker.
      if (returnLocs != null) {
        CommonUtils.setFence(returnLocs,aMap);
      }

      // The field order here fixes the indices read in onMarkerClick. Commas in the name become
      // full-width ones, so they cannot shift the id and type.
      currentMarker.setObject(String.valueOf(mapDataInfo.getBranchName()).replace(",", "，") + "," + mapDataInfo.getBranchId() + "," + mapDataInfo.getBranchType() + "," + mapDataInfo.getBranchAddress() + "," + mapDataInfo
              .getLat() + "," + mapDataInfo.getLng() + "," +mapDataInfo.getBranchId() + "," + mapDataInfo.getVehCount());

      // Tracking the marker lets the next redraw or the go-to-car state remove it.
      markers.add(currentMarker);
    }
  }

  /**
   * Turns the refresh icon a full circle in 500 ms and repeats once, so the spin lasts about one
   * second at constant speed.
   */
  private void playRefreshAnimation() {
    rlRefresh.setVisibility(View.VISIBLE);
    ObjectAnimator rotate = ObjectAnimator
        .ofFloat(ivRefresh, "rotation", 0, 360);
    rotate.setDuration(500);
    rotate.setRepeatCount(1);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        clearRefreshAnimation();
      }
    });
    rotate.start();
  }

  private void clearRefreshAnimation() {
    ivRefresh.clearAnimation();
  }

  /**
   * Builds the view that fromView turns into a marker bitmap. The count label is shown only for
   * BRAN, in the not-exist colour when the count text is "0" and the exist colour otherwise; for
   * other types it is hidden, though its text is still set.
   */
  private View createMarkerView(int resid, String numText, String branchtype) {
    View view = View.inflate(mContext, R.layout.map_marker, null);
    SimpleDraweeView sdvMapMarker = (SimpleDraweeView) view
        .findViewById(R.id.sdv_map_marker);
    TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
    tvNum.setText(numText);
    sdvMapMarker.setImageResource(resid);
    if (branchtype.equals("BRAN")) {
      tvNum.setVisibility(View.VISIBLE);

      if (numText.equals("0")) {
        tvNum.setTextColor(mContext.getResources().getColor(R.color.text_map_point_not_exist_color));
      } else {
        tvNum.setTextColor(mContext.getResources().getColor(R.color.text_map_point_exist_color));
      }
    } else {
      tvNum.setVisibility(View.GONE);
    }
    return view;
  }

  /**
   * Compares the stored chosen city name with map_city_name, both defaulting to the same string
   * resource. When they differ, the chosen name is geocoded and the camera flies there at zoom 16;
   * when they match, for example when both are missing, the camera moves to the stored map_lat and
   * map_lng after 500 ms.
   */
  private void locateToCity() {

    if (!sharedPreferences.getString(Constants.cityNameKey,getString(R.string.cc_sp_defaultcity)).equals(sharedPreferences.getString("map_city_name",getString(R.string.cc_sp_defaultcity)))){
      // The name looked up falls back to map_sp_defaultcity, a different resource from the one
      // used in the comparison above.
      GeoSearchHelper.getInstance().searchCity(getActivity(), sharedPreferences.getString(Constants.cityNameKey, mContext.getString(R.string.map_sp_defaultcity)), new
              OnGeoSearchListener() {
        @Override
        public void onSearched(LatLonPoint latLonPoint) {
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                  latLonPoint
                          .getLatitude(), latLonPoint
                  .getLongitude()), 16));
        }
      });
    }else {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(NumberUtils.parseDouble(sharedPreferences.getString("map_lat", "")), NumberUtils.parseDouble(sharedPreferences
                  .getString("map_lng", ""))), 16));
        }
      }, 500);
    }
  }

  /**
   * 初始化地图
   */
  private void initMap() {
    // Runs once per map instance, as chosen in initView. The built-in zoom, my-location and scale
    // controls are turned off; the layout's own location view recentres instead.
    aMap.setOnMarkerClickListener(this);
    aMap.setOnMapLoadedListener(this);
    // 地图的设置
    UiSettings mapSetting = aMap.getUiSettings();
    mapSetting.setZoomControlsEnabled(false);// 禁止放大缩小的按钮
    mapSetting.setMyLocationButtonEnabled(false);
    mapSetting.setScaleControlsEnabled(false);
    aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    setupLocationStyle();
  }

  /**
   * 设置自定义定位蓝点
   */
  private void setupLocationStyle() {
    // Only the custom arrow is visible, because the accuracy circle's stroke and fill are
    // transparent and its stroke width is 0. The ROTATE_NO_CENTER type turns the arrow with the
    // device heading without pulling the camera back to the user, so the camera moves made
    // elsewhere are kept.
    MyLocationStyle myLocationStyle;
    myLocationStyle = new MyLocationStyle();
    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
    myLocationStyle.anchor(0.5f, 0.5f);
    myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
    myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
    myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
    aMap.setMyLocationStyle(myLocationStyle);
    aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
  }

  @Override
  protected void registerEventBus() {
    super.registerEventBus();
    // Registered here, once per fragment instance (this runs again for a rebuilt view), and
    // unregistered only in onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

  }

  /**
   * 初始化视图
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The map view must receive onCreate with the saved state before it is used, and it can only
    // be reached after ButterKnife.bind has set mMapView.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    mMapView.onCreate(savedInstanceState);
    return view;

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The map view goes with the fragment's view, so it is destroyed here, before unbinding
    // nulls the bound fields; that is why the lifecycle methods below check mMapView for null.
    mMapView.onDestroy();
    // Unbinding nulls every bound field; a second unbind on the same unbinder throws
    // IllegalStateException.
    unbinder.unbind();
  }

  /**
   * Delivered on the main thread, so the view and map calls below run on the UI thread. A null tag
   * would make the String switch throw NullPointerException.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void locationChange(MessageEvent messageEvent) {
    switch (messageEvent.getTag()) {
      case "NewMainActivity_location_change":
        // Only the payload "1" triggers the city switch; the new area id here defaults to -1,
        // unlike the default used in initView.
        if ("1".equals((String) messageEvent.getT())) {
          mapSelector.setCity(String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey,-1)));
          locateToCity();
          refreshData();
        }
        break;
      case "GET_RETLOCATION": // 获取还车区域
          // Unchecked cast: the payload must be a list of return-area beans, or a later use of
          // returnLocs fails.
          returnLocs = (List<StatusBean.ReturnLocsBean>) messageEvent.getT();
          break;
      case "page_index":
        pageIndex = (int) messageEvent.getT();
        // Page 0 is not refreshed by this event; its refreshes come from EVENT_BUS_MAP_REFRESH and
        // the refresh button.
        if(pageIndex != 0){
          refreshData();
        }
        break;
      case "EVENT_BUS_MAP_REFRESH":
        if(pageIndex == 0){
          refreshButtonState();
        }
        break;
      // Restores the use-car state after the car is returned, without refetching branches.
      case "CarControllerActivity_return_car":
        mBtnToCar.setVisibility(View.GONE);
        btUseCar.setVisibility(View.VISIBLE);
        llCheckLocation.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  /**
   * A refresh consists of re-evaluating the button state, which decides whether branches are
   * refetched.
   */
  private void refreshData() {
    refreshButtonState();
  }

  /**
   * Chooses between two states by HOUR_TO_KEY. The value 1 shows the go-to-car button, hides
   * use-car and scan, removes every marker and keeps only the fence; any other value, 0 included,
   * shows use-car and refetches the branch list.
   */
  private void refreshButtonState() {
    String returnArea = (String) SharedPreferencesUtils.get(getActivity(), "returnArea", "");

    LogUtils.debug("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + sharedPreferences.getInt("HOUR_TO_KEY", 0));
    if (sharedPreferences.getInt("HOUR_TO_KEY", 0) == 1){
      mBtnToCar.setVisibility(View.VISIBLE);
      btUseCar.setVisibility(View.GONE);
      mTvScan.setVisibility(View.GONE);
      aMap.clear();
      for (Marker marker : markers) {
        marker.remove();
      }
      markers.clear();
      CommonUtils.setFence(returnLocs,aMap);
    } else {
      mBtnToCar.setVisibility(View.GONE);
      btUseCar.setVisibility(View.VISIBLE);
      requestBranchList();
    }
  }

  /**
   * The map view has no lifecycle hooks of its own, so resume is forwarded from the fragment.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mMapView != null) {
      mMapView.onResume();
    }

  }

  /**
   * Pause is forwarded the same way, so the map view stops along with the fragment.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (mMapView != null) {
      mMapView.onPause();
    }
  }

  /**
   * Lets the map view store its state in the same Bundle that onCreateView later passes to
   * mMapView.onCreate.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mMapView != null) {
      mMapView.onSaveInstanceState(outState);
    }
    LogUtils.info("---MapHourFragment------onDestroy");

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mMapView != null) {
      mMapView.onDestroy();
    }
    EventBus.getDefault().unregister(this);
  }
}
