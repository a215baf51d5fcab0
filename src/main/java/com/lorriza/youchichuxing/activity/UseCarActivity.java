/*
 * Car selection screen: shows available cars for a chosen branch or map point as a ViewPager of
 * cards, with matching markers on an AMap map. initData reads the search from the intent, and
 * loadCars picks one of three requests by nearType. Each successful load fills carList, the pager
 * and the markers list in the same order, so a page index and a marker index always name the same
 * car. The state field records which result was shown, and the main button acts on it. It checks
 * the user and opens order submission, goes back to change branch, or asks to be notified. MapView
 * lifecycle calls are forwarded from the activity, and an EventBus subscription lets other screens
 * trigger the notify request or reset state.
 */
package com.lorriza.youchichuxing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.util.ActivityStack;
import com.dashen.dependencieslib.util.LoadingDialogHelper;
import com.dashen.dependencieslib.util.NumberUtils;
import com.dashen.utils.EditorUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.UseCarPagerAdapter;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.GetNearVehListRequest;
import com.lorriza.youchichuxing.net.request.NoCarRequest;
import com.lorriza.youchichuxing.net.request.NoticeUserRequest;
import com.lorriza.youchichuxing.net.request.UseCarRequest;
import com.lorriza.youchichuxing.net.request.UsecarByClickRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.BranchBean;
import com.lorriza.youchichuxing.net.result.MapSelector;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UseCar;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：用车界面类
 *
 */
public class UseCarActivity extends BaseActivity implements AMap.OnMarkerClickListener {
    /**
     * These views are filled in by the generated view binder, which is why they are
     * package-visible. They are usable only after ButterKnife.bind in initView.
     */
    @BindView(R.id.map_usecar)
    MapView mMapView;                       // 地图控件
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;             //返回鍵
    @BindView(R.id.tv_take_car)
    TextView tv_take_car;
    @BindView(R.id.tv_return_car)
    TextView tv_return_car;
    @BindView(R.id.bt_by_car)
    TextView bt_by_car;                     //用车按钮
    //用車列表
    @BindView(R.id.vp_usercar)
    ViewPager vpUserCar;
    @BindView(R.id.sdv_left)
    ImageView mLeft;                        //向左箭頭
    @BindView(R.id.sdv_right)
    ImageView mRight;                       //向右箭頭
    @BindView(R.id.ll_no_car)
    LinearLayout ll_no_car;                 //无车布局
    @BindView(R.id.rl_get_car_list)
    RelativeLayout rl_get_car_list;
    @BindView(R.id.ll_return_car)
    LinearLayout llReturnCar;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.tv_smalladdress)
    TextView tvSmalladdress;
    @BindView(R.id.layout_internet_point)
    LinearLayout mLayoutBtnParking;         //點開詳情
    @BindView(R.id.act_use_car_layout_branch_info)
    RelativeLayout mLayoutBranchInfo;
    @BindView(R.id.tv_parking)
    TextView tvParking;
    @BindView(R.id.tv_distance)
    TextView tvDistance;                    //網點距離
    @BindView(R.id.tv_car_address)
    TextView tvCarAddress;
    @BindView(R.id.tv_minitue)
    TextView tvMinitue;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.ll_nocar_notice)
    LinearLayout llNocarNotice;
    @BindView(R.id.ll_nocar)
    LinearLayout llNocar;

    @BindView(R.id.tv_stop)
    TextView mTextStop;
    @BindView(R.id.tv_charge)
    TextView mTextCharge;
    private int pendingIndex;
    private String takeCarText; // 用車時間
    private String returnCarText; // 還車時間

    private String returnBranchId; //還車網點id
    /**
     * Search filter passed in the intent. Its rent type picks the API and whether markers are
     * drawn, and its price, gearbox and vehicle type go into the regular car request. It must be
     * present, since initData calls getRentType on it right away.
     */
    private MapSelector mapSelector;
    private AMap aMap;
    /**
     * Starts as the branch from the intent. goToOrderSubmit overwrites it with the selected car's
     * pickup branch, so noticeUser and the branch detail screen use whichever value is current.
     */
    private String branchId;           /// 取車网点ID
    /**
     * Rebuilt on each successful load, one entry per car, in carList order.
     */
    private List<LatLng> latLngList = new ArrayList<LatLng>();
    private LatLng clickLatLng;

    /**
     * Null until a load returns at least one car. onErrors passes a separate empty list to the
     * pager and leaves this field unchanged.
     */
    private List<UseCar.DataBean> carList; //用車列表數据
    private UseCarPagerAdapter carAdapter; // 用車列表容器
    /**
     * Follows the pager through onPageSelected. goToOrderSubmit reads it to pick the car being
     * ordered.
     */
    private int currentIndex = 0; //選中推薦列表位置
    private boolean hasOrder;
    /**
     * Kept parallel to carList: markers.get(i) is the marker of carList.get(i). Both
     * onPageSelected and onMarkerClick depend on this order.
     */
    private List<Marker> markers = new ArrayList<>();
    private String branchLng;
    private String branchLat;
    private Marker selectedMarker;
    /**
     * 1 loads cars near the branch, 2 loads cars around a clicked map point, and anything else,
     * including the -1 default, loads the regular list.
     */
    private int nearType;         //是否是周边车型
    /**
     * "0", "1" and "2" use the short-term APIs and get map markers. Any other value uses
     * LONG_USERCAR and shows the list without markers.
     */
    private String rentType;      //租车类型
    private double clickLat;      //点击坐标
    private double clickLng;
    /**
     * Built as longitude then latitude. For example, branchLng "113.9" and branchLat "22.5" give
     * "113.9,22.5".
     */
    private String branchLngLat;   //坐标点
    private int publishVehId;
    private boolean firstLoad = true;
    /**
     * Tells the main button what to do: 0 after cars were listed, 1 after the nearby search found
     * none, 2 after branch info was shown instead of cars, and 3 after a status check failed while
     * logged out. onClick has no case for 3, so the button does nothing in that state.
     */
    private int state;
    private TextView tvNoticeMe;
    private LinearLayout stationLayout;
    private int isRepay;
    private String reminderText;

    /**
     * Order matters here: the layout is set before ButterKnife.bind so the views exist to look up,
     * and initListener runs after binding because it uses the bound fields. The EventBus
     * registration is undone in onDestroy.
     */
    @Override
    protected void initView() {
        initWindowStyle(this, 66, null);
        setContentView(R.layout.activity_usecar);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListener();
    }

    private void initListener() {
        tvNoticeMe = (TextView) findViewById(R.id.tv_notice_me);
        // Same id as the bound llStation, so this is the same view. It starts hidden.
        stationLayout = (LinearLayout) findViewById(R.id.ll_station);
        stationLayout.setVisibility(View.GONE);
        ll_image_back.setVisibility(View.VISIBLE);
        ll_image_back.setOnClickListener(this);

        /*
         *  左右箭头点击效果
         */
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);

        bt_by_car.setOnClickListener(this);
        // Swiping between car cards keeps the map in step with the pager, and also sets the arrows
        // and currentIndex.
        vpUserCar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Markers exist only for rent types "0" to "2", so only those move the map. Other
                // types get a toast instead.
                if (carList != null && carList.size() > 0) {  //左右滑动改变车辆地图坐标位置
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        UseCar.DataBean dataBean = carList.get(position);
                        String latitude = dataBean.getLatitude();
                        String longitude = dataBean.getLongitude();
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            LatLng carLatLng = new LatLng(NumberUtils.parseDouble(latitude), NumberUtils.parseDouble(longitude));
                            if (selectedMarker != null) {
                                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_big));
                            }
                            // The page position indexes markers directly, which holds because
                            // markers is built in carList order.
                            markers.get(position).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_big));
                            markers.get(position).setToTop();
                            selectedMarker = markers.get(position);
                            // Zoom 16 is the level every car or branch view on this screen uses.
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, 16));
                        }
                    } else {
                        ToastUtils.show(UseCarActivity.this, getString(R.string.no_latlng));
                    }
                }
                currentIndex = position;
                // The last-page check comes first. With 3 cars, position 2 shows only the left
                // arrow, position 0 only the right, and position 1 both.
                if (position == carList.size() - 1) {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    mLeft.setVisibility(View.INVISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                } else {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reads the search from the intent, so the extras bundle must be present and must hold a
     * mapSelector.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // 获取上面传过来的数据包
        takeCarText = bundle.getString("takeCar");
        returnCarText = bundle.getString("returnCar");
        branchId = bundle.getString("branchId");
        returnBranchId = bundle.getString("retBranchId");
        mapSelector = bundle.getParcelable("mapSelector");
        branchLng = bundle.getString("branchLng");
        branchLat = bundle.getString("branchLat");
        // Without "isNear", -1 sends loadCars to the regular list.
        nearType = bundle.getInt("isNear", -1);
        rentType = mapSelector.getRentType();
        clickLat = NumberUtils.parseDouble(bundle.getString("clickLat"));   //取到点击的坐标
        clickLng = NumberUtils.parseDouble(bundle.getString("clickLng"));
        branchLngLat = bundle.getString("branchLng") + "," + bundle.getString("branchLat");
        clickLatLng = new LatLng(clickLat, clickLng);
        // The map has to exist before loadCars, because every load callback clears the map or
        // moves its camera.
        if (aMap == null) {
            aMap = mMapView.getMap();   //初始化地图
            initMap();
        }
        loadCars();  //加载车辆
        // 判断返回传进来的数据包中的值为否为空
        if (!TextUtils.isEmpty(takeCarText) && !TextUtils.isEmpty(returnCarText)) {
            tv_return_car.setText(returnCarText);
            tv_take_car.setText(takeCarText);
        }
    }


    /**
     * 功能：初始化地图及相关配置
     */
    private void initMap() {
        // Hides the built-in map controls, routes marker taps to this activity, and opens the
        // camera on the clicked point.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 隐藏缩放按钮
        uiSettings.setMyLocationButtonEnabled(false); // 隐藏定位按钮
        uiSettings.setScaleControlsEnabled(false);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMarkerClickListener(this);
        // changeLatLng moves only the center and keeps the current zoom. The loads later zoom to
        // 16 on the first car or the branch.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(clickLatLng));
        initLocationStyle(); // 设置我的位置图标
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() != null) {
            if (selectedMarker != null) {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_big));
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_big));
            marker.setToTop();
            selectedMarker = marker;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
            // For a marker at index 3 the pager goes to page 3, and onPageSelected then updates
            // currentIndex and the arrows. An index of 0, or -1 for a marker not in the list,
            // opens page 0.
            vpUserCar.setCurrentItem(markers.indexOf(marker) > 0 ? markers.indexOf(marker) : 0, false);
            return true;
        }
        // Markers without an attached object are not car markers. Returning false leaves the tap
        // unconsumed.
        return false;
    }


    /**
     * 功能：自定义定位蓝点
     */
    private void initLocationStyle() {
        // The location icon is anchored at its center, and its accuracy circle is made invisible
        // with a transparent fill, a transparent stroke and zero stroke width.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);// 设置小圆点的锚点参数
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        // The rotate-no-center type turns the icon with the device heading without re-centering
        // the camera, so the view stays on the cars.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
    }

    /**
     * 功能：添加一组Marker
     */
    private void addMarkers(List<LatLng> latLngs) {
        // Draws one marker per point, then zooms to the first car and makes its marker the
        // selected one. This matches page 0, which the new adapter shows first.
        for (int i = 0; i < latLngs.size(); i++) {
            addMarker(latLngs.get(i), i);
        }
        // An empty list adds no markers and leaves the camera where it is.
        if (latLngs.size() > 0) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 16));
            markers.get(0).setToTop();
            selectedMarker = markers.get(0);
        }
    }

    /**
     * Creates one car marker centered on its position. Only the first one, index 0, is raised to
     * the top when it is added.
     */
    private void addMarker(LatLng latLng, int index) {
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) view.findViewById(R.id.sdv_map_marker);
        if (index == 0) {
            sdvMapMarker.setImageResource(R.mipmap.ic_car_big);
            selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_big)));
            selectedMarker.setToTop();
        } else {
            sdvMapMarker.setImageResource(R.mipmap.ic_car_big);
            selectedMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_big)));
        }
        // The list index is attached as the marker's object. onMarkerClick relies on this to tell
        // car markers from others. selectedMarker ends up as the last marker added, and addMarkers
        // then resets it to the first.
        selectedMarker.setObject(index);
        markers.add(selectedMarker);
    }

    /**
     * 功能：加载车辆，分为点击地图和周边车辆以及正常用车三种 nearType 区分
     */

    private void loadCars() {
        // The loading dialog is hidden by each load's callbacks.
        LoadingDialogHelper.getInstance().show(this);
        if (nearType == 1) {
            loadNearCars(); // 查看周边车辆
        } else if (nearType == 2) {
            loadCarsByClick(); // 点击地图加载
        } else {
            loadUseCars();  // 加载
        }
    }

    private void loadCarsByClick() {
        // Rent types other than "0" to "2" switch to the long-rent endpoint, as in the other two
        // loads.
        ServerApi.Api api = ServerApi.Api.GET_CAR_OUT_AREA; /// 点击地图获取车辆接口
        if (!"0".equals(mapSelector.getRentType())
                && !"1".equals(mapSelector.getRentType())
                && !"2".equals(mapSelector.getRentType())) {
            api = ServerApi.Api.LONG_USERCAR;      /// 长租车接口
        }

        UsecarByClickRequest request = new UsecarByClickRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                branchLat, branchLng, branchId, ServerApi.TRACKID);
        netManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {

            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {
                if (useCar != null) {
                    if (useCar.getData() != null && useCar.getData().size() > 0) {
                        ll_no_car.setVisibility(View.GONE);
                        rl_get_car_list.setVisibility(View.VISIBLE);
                        carList = useCar.getData();
                        updateCarList(carList);
                        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                            latLngList.clear();
                            markers.clear();
                            aMap.clear();
                            for (int i = 0; i < carList.size(); i++) {
                                LatLng latLng = new LatLng(NumberUtils.parseDouble(carList.get(i).getLatitude()),
                                        NumberUtils.parseDouble(carList.get(i).getLongitude()));
                                latLngList.add(latLng);
                                // After the loop this holds the last car's id. goToOrderSubmit
                                // later replaces it with the id of the selected car.
                                publishVehId = carList.get(i).getPublishVehId();
                            }
                            addMarkers(latLngList);
                        }
                        // If the response holds no cars, this branch is skipped: the views and
                        // state stay as they were, and only the loading dialog is hidden.
                        state = 0;
                    }
                }
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                // An error shows an empty pager, with the change-branch text and no arrows. state
                // is left unchanged.
                ToastUtils.show(UseCarActivity.this, msg);
                List<UseCar.DataBean> list = new ArrayList<>();
                updateCarList(list);
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(String msg) {
                // Posts to the UI thread before hiding the loading dialog and showing the message
                // dialog.
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
                        showErrorDialog(msg);
                    }
                });
            }
        });
    }

    /**
     * 功能：网络请求加载附近车辆
     */
    private void loadNearCars() {
        // Queries cars around the branch coordinates from the intent.
        ServerApi.Api api = ServerApi.Api.GET_NEAEVEH_LIST;  /// 周边车辆接口
        if (!"0".equals(mapSelector.getRentType())
                && !"1".equals(mapSelector.getRentType())
                && !"2".equals(mapSelector.getRentType())) {
            api = ServerApi.Api.LONG_USERCAR;      /// 长租车接口
        }
        GetNearVehListRequest request = new GetNearVehListRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                branchLat, branchLng, ServerApi.TRACKID);
        netManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {
            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {
                if (useCar != null && useCar.getData() != null && useCar.getData().size() > 0) {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    // updateCarList right below replaces this text with uc_bt_use_car_now, so the
                    // label actually shown comes from there.
                    bt_by_car.setText(getString(R.string.usercar_now));
                    carList = useCar.getData();
                    updateCarList(carList);

                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        latLngList.clear();
                        markers.clear();
                        aMap.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            LatLng latLng = new LatLng(NumberUtils.parseDouble(carList.get(i).getLatitude()),
                                    NumberUtils.parseDouble(carList.get(i).getLongitude()));
                            latLngList.add(latLng);
                        }
                        addMarkers(latLngList);
                    }
                    state = 0;
                } else {
                    // No nearby cars: the camera centers on the branch, the no-car panel is shown,
                    // and the button turns into change branch (state 1).
                    LatLng latLng = new LatLng(NumberUtils.parseDouble(branchLat), NumberUtils.parseDouble(branchLng));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    llNocar.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getResources().getString(R.string.uc_bt_changebranch));
                    state = 1;
                }
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, msg);
                List<UseCar.DataBean> list = new ArrayList<>();
                updateCarList(list);
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
                        showRechargeDialog(msg);
                    }
                });
            }

        });

    }


    /**
     * 功能：网络请求加载用车列表数据
     */
    private void loadUseCars() {
        // Regular search: it sends the full filter with the pickup and return branches. When no
        // car matches, it shows the branch's details instead.
        ServerApi.Api api = ServerApi.Api.IMMEDIATELY_USE; // 立即用车
        if (!"0".equals(mapSelector.getRentType())
                && !"1".equals(mapSelector.getRentType())
                && !"2".equals(mapSelector.getRentType())) {
            api = ServerApi.Api.LONG_USERCAR;  // 长租车接口
        }
        // branchLngLat carries the branch position in "lng,lat" order.
        UseCarRequest request = new UseCarRequest(mapSelector.getRentType(), returnBranchId,
                branchId, ServerApi.USER_ID, ServerApi.TOKEN, mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(), mapSelector.getGearBox(), mapSelector.getVehType(),
                branchLngLat, ServerApi.TRACKID);
        netManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {
            @Override
            public void onSuccess(UseCar useCar, Call call, Response response) {
                if (useCar != null && useCar.getData() != null && useCar.getData().size() > 0) {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));

                    carList = useCar.getData();
                    updateCarList(carList);
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        latLngList.clear();
                        markers.clear();
                        aMap.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            LatLng latLng = new LatLng(NumberUtils.parseDouble(carList.get(i).getLatitude()),
                                    NumberUtils.parseDouble(carList.get(i).getLongitude()));
                            latLngList.add(latLng);
                        }
                        addMarkers(latLngList);
                    }
                    state = 0;
                } else {
                    // An empty result falls through to the branch details, which set state 2 and
                    // turn the button into the notify action.
                    loadBranchInfo();
                }
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, msg);
                List<UseCar.DataBean> list = new ArrayList<>();
                updateCarList(list);
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
                        showRechargeDialog(msg);
                    }
                });
            }
        });

    }

    /**
     * 功能：加载网点信息
     */
    private void loadBranchInfo() {
        // Fetches the pickup branch's address, distance, parking and charging counts. It fills the
        // no-car panel with them and offers a link to the branch detail screen.
        LoadingDialogHelper.getInstance().show(this);
        NoCarRequest request = new NoCarRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                branchId, branchLngLat);
        netManager.getData(ServerApi.Api.GET_BRANCH_INFO, request, new JsonCallback<BranchBean>(BranchBean.class) {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSuccess(BranchBean branchBean, Call call, Response response) {
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
                if (branchBean != null) {
                    String latitude = branchBean.getLatitude();
                    String longitude = branchBean.getLongitude();
                    LatLng latLng = new LatLng(NumberUtils.parseDouble(latitude), NumberUtils.parseDouble(longitude));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    ll_no_car.setVisibility(View.VISIBLE);
                    llNocar.setVisibility(View.GONE);
                    llNocarNotice.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    bt_by_car.setText(getResources().getString(R.string.notice));//通知
                    tvSmalladdress.setText(branchBean.getVehBrandName());
                    tvCarAddress.setText(branchBean.getAddress());   //網點地址
                    String distance = branchBean.getDistance();     //距離
                    // The distance is read as an integer string. "6200" leaves the text empty,
                    // while "800" is shown as it is.
                    if (distance != null && Integer.valueOf(distance) > 5000) {
                        tvDistance.setText("");
                    } else {
                        tvDistance.setText(branchBean.getDistance() + "");
                    }
                    mTextStop.setText(String.valueOf(branchBean.getBranchParkingNo()));
                    mTextCharge.setText(String.valueOf(branchBean.getChargingPileNum()));
                    // The set_notice string is formatted with the branch's haveTishi value.
                    tvMinitue.setText(String.format(getResources().getString(R.string.set_notice),
                            branchBean.getHaveTishi()));
                    tvParking.setVisibility(View.VISIBLE);
                    // Opens the branch detail screen for the current branchId with route type 3.
                    mLayoutBtnParking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UseCarActivity.this, BranchDetalsActivity.class);
                            intent.putExtra("pickBranchId", branchId);
                            intent.putExtra("routeType", 3);
                            startActivity(intent);
                        }
                    });
                    // If branchBean is null, state and views stay unchanged and only the loading
                    // dialog is hidden.
                    state = 2;
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
                ToastUtils.show(UseCarActivity.this, msg);
            }
        });

    }

    /**
     * 功能：提醒用户对话框
     */
    private void showNoticeDialog(String message) {
        // Asks the user to confirm a notify request. Confirming while logged out saves the branch
        // and flags, then opens login. Confirming while logged in sends the request at once.
        // Cancel closes this screen.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog_youchi, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create(); // 先得到构造器
        // show() runs before setContentView so that the custom layout replaces the dialog's own
        // content rather than being replaced by it.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
        TextView tvCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
        TextView tvConfirm = (TextView) layout.findViewById(R.id.dialog_ok);
        tvTitle.setText(getResources().getString(R.string.notice));
        tvMessage.setText(message);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.getInstance().hideAll();
                // No user id means logged out. remindUser true and isMapFindCar false are stored
                // together with pickupBranchid before login opens.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("remindUser", true);
                    edit.putBoolean("isMapFindCar", false);
                    edit.putString("pickupBranchid",branchId);
                    EditorUtils.apply(edit);
                    openActivity(LoginActivity.class);
                } else {
                    noticeUser();
                }
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.getInstance().hideAll();
                // Cancel closes this activity. It also re-enables the main button.
                ActivityStack.getInstance().finishActivity(UseCarActivity.this);
                bt_by_car.setClickable(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 功能：错误提示对话框
     */
    private void showErrorDialog(String error) {
        // Shows a server message. Confirm only dismisses, while cancel also hides every loading
        // dialog and re-enables the main button.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create(); // 先得到构造器
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button tvCancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button tvConfirm = (Button) layout.findViewById(R.id.dialog_ok);
        tvConfirm.setBackgroundResource(R.color.assist_color);
        tvMessage.setText(error);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.getInstance().hideAll();
                bt_by_car.setClickable(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * 功能：判断用户是否已经实名认證
     */
    private void checkUserStatus() {
        // Checks the user's verification status before ordering. Status 2 with a deposit on record
        // goes to order submission. Status 2 without a deposit shows a deposit toast, and any
        // other status asks for real-name verification.
        final UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                try {
                // The result is unboxed as a number. Any exception thrown in this block, including
                // a failed cast, is caught and only printed.
                double status = (double) obj;
                    LogUtils.log("" + status);
                if (status == 2) {
                    // The deposit flag is read from shared preferences, where 0 is also the
                    // default when it is missing.
                    int haveDeposit = (int) SharedPreferencesUtils.get(UseCarActivity.this, "haveDeposit", 0);

                    if (haveDeposit == 0) {
                        ToastUtils.show(UseCarActivity.this, getResources().getString(R.string.deopsit));
                    } else {
                        goToOrderSubmit(); // 跳轉到訂單提交頁面
                    }
                } else {
                    ToastUtils.show(UseCarActivity.this, getResources().getString(R.string.map_text_realname));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // A failure while logged out sets state 3, stores isMapFindCar true and remindUser
                // false, and opens login. This is the opposite flag pair from the one
                // showNoticeDialog stores.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    state = 3;
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("isMapFindCar", true);
                    edit.putBoolean("remindUser", false);
                    EditorUtils.apply(edit);
                    openActivity(LoginActivity.class);
                    ToastUtils.show(UseCarActivity.this, "");
                } else {
                    ToastUtils.show(UseCarActivity.this, msg);
                }

            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.getInstance().hide(UseCarActivity.this);
                        showRechargeDialog(msg);
                    }
                });
            }
        });
    }

    /**
     * 功能：更新用车列表
     */
    private void updateCarList(List<UseCar.DataBean> carList) {
        // Rebuilds the pager for the given list and sets the button text and arrows. More than one
        // car starts with only the right arrow, since page 0 is shown first. One car hides both
        // arrows. An empty list shows change branch.
        if (carList.size() != 0) {
            // 设置按钮文字及左右箭头
            bt_by_car.setText(R.string.uc_bt_use_car_now);
            if (carList.size() > 1) {
                mLeft.setVisibility(View.INVISIBLE);
                mRight.setVisibility(View.VISIBLE);
            } else {
                mLeft.setVisibility(View.GONE);
                mRight.setVisibility(View.GONE);
            }
        } else {
            bt_by_car.setText(R.string.uc_bt_changebranch);
            mLeft.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
        }
        // A new adapter is made on every call, so the pager returns to page 0. currentIndex is
        // updated only by onPageSelected.
        carAdapter = new UseCarPagerAdapter(this, carList, rentType);
        vpUserCar.setAdapter(carAdapter);
        carAdapter.notifyDataSetChanged();
    }

    /**
     * 功能：onClick() 实现 OnClickListener 接口中的方法
     */
    @Override
    public void onClick(View v) {
        // super.onClick runs first, before this screen handles its own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                //返回鍵
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.bt_by_car:     //跳转网点  提醒用户 前往登陆
                // The main button's action depends on what the last load produced; see the state
                // field.
                switch (state) {
                    case 0:
                        String isLogin = (String) SharedPreferencesUtils.get(this, "", "");
                        checkUserStatus();

                        break;
                    case 1:      //切换网点
                        finish();
                        break;
                    case 2:     //提醒用户
                        // The reminder text shown in the dialog comes from shared preferences
                        // under "youchetixing".
                        reminderText = (String) SharedPreferencesUtils.get(this, "youchetixing", "");
                        showNoticeDialog(reminderText);
                        break;
                }
                break;
            // 点击左右按钮的情况
            case R.id.sdv_left: {
                int item = vpUserCar.getCurrentItem();
                // The left arrow stops at page 0.
                if (item - 1 >= 0) {
                    vpUserCar.setCurrentItem(item - 1);
                }
                break;
            }
            case R.id.sdv_right: {
                int item = vpUserCar.getCurrentItem();
                // The right arrow stops at the last card. With 4 cars at item 3, 3 + 1 = 4 > 3, so
                // nothing moves.
                if (item + 1 <= carList.size() - 1) {
                    vpUserCar.setCurrentItem(item + 1);
                }
                break;
            }
        }
    }

    /**
     * 功能：跳转訂單界面
     */
    private void goToOrderSubmit() {
        // Packs the selected car into a bundle and opens order submission. With no cars loaded it
        // closes this screen instead.
        bt_by_car.setClickable(true);
        LoadingDialogHelper.getInstance().show(this);
        isRepay = (int) SharedPreferencesUtils.get(this, "isRrepay", 0);
        if (carList == null || carList.size() == 0) {
            bt_by_car.setClickable(true);
            LoadingDialogHelper.getInstance().hide(this);
            finish(); // 关闭当前界面
            return;
        }
        // The button is disabled while leaving, so repeated taps don't open the screen twice.
        // onResume enables it again.
        bt_by_car.setClickable(false);
        Bundle bundle = new Bundle();
        bundle.putString("takeCar", takeCarText); // 传递用车时间
        bundle.putString("returnCar", returnCarText); // 还车时间
        // "takeBranchId" is put before branchId is overwritten. It therefore carries the previous
        // value, while "retBranchId" and the field now hold the selected car's branches.
        bundle.putString("takeBranchId", branchId);  //用车网点id
        branchId = String.valueOf(carList.get(currentIndex).getPickupBranchId());
        returnBranchId = String.valueOf(carList.get(currentIndex).getReturnBranchId());
        publishVehId = carList.get(currentIndex).getPublishVehId();
        bundle.putString("retBranchId", returnBranchId);

        // Short-term types pass the vehicle and its published id. Other types pass the company
        // type, the company and the pickup branch as the shop.
        if ("0".equals(mapSelector.getRentType())
                || "1".equals(mapSelector.getRentType())
                || "2".equals(mapSelector.getRentType())) {

            bundle.putInt("vehId", carList.get(currentIndex).getVehId()); // 车辆id
            bundle.putInt("publishVehId", publishVehId);
        } else {
            bundle.putInt("companyVehTypeId", carList.get(currentIndex).getCompanyTypeId());
            bundle.putInt("companyId", carList.get(currentIndex).getCompanyId());
            bundle.putInt("shopId", carList.get(currentIndex).getPickupBranchId());
        }
        bundle.putString("rentType", rentType);
        // hasOrder is set only for rent types "0" to "2".
        if (rentType.equals("0") || rentType.equals("1") || rentType.equals("2")) {
            hasOrder = true;
        }
        openActivity(OrderSubmitActivity.class, bundle);
        LoadingDialogHelper.getInstance().hide(this);
    }


    /**
     * 功能：提示用戶 充值
     */
    private void showRechargeDialog(String error) {
        // Shows the message with a recharge option. Confirm opens RechargePayActivity tagged
        // "WalletActivity" and closes this screen. Cancel only hides loading and dismisses.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create(); // 先得到构造器
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button tvCancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button tvConfirm = (Button) layout.findViewById(R.id.dialog_ok);
        tvConfirm.setBackgroundResource(R.color.assist_color);
        tvMessage.setText(error);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "WalletActivity");
                openActivity(RechargePayActivity.class, bundle);
                LoadingDialogHelper.getInstance().hideAll();
                ActivityStack.getInstance().finishActivity(UseCarActivity.this);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.getInstance().hideAll();
                dialog.dismiss();
            }
        });
    }

    /**
     * mMapView is used right after super.onCreate, so the binding done in initView must already
     * have happened by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * The map view's lifecycle calls are forwarded from each activity callback, as MapView
     * requires.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The EventBus registration made in initView is released here.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The main button is re-enabled after returning from the order screen, which
        // goToOrderSubmit left disabled.
        bt_by_car.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Delivered on the main thread. "NOTICE_USER" sends the notify request, and "GET_SUPPORT"
     * resets state to 0, so the main button checks the user again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getTag()) {
            case "NOTICE_USER":
                noticeUser();
                break;
            case "GET_SUPPORT":
                state = 0;
                break;
        }
    }

    /**
     * 功能：網路請求 提醒用戶
     */
    private void noticeUser() {
        // Asks the server to notify the user about the current branchId.
        NoticeUserRequest request = new NoticeUserRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchId);

        netManager.getData(ServerApi.Api.NOTICE_USER, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                ToastUtils.show(UseCarActivity.this, "");
                // On success this screen closes. On error it only shows the message and stays
                // open.
                ActivityStack.getInstance().finishActivity(UseCarActivity.this);
            }

            @Override
            public void onErrors(String code, String msg) {
                ToastUtils.show(UseCarActivity.this, msg);
            }
        });
    }

}
