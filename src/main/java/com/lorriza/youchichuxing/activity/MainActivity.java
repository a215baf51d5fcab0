/*
 * Runs the home screen: a drawer holding a menu fragment, a tabbed pager of four map and
 * charging-station pages, a city label, a verification banner and a list button. initView binds
 * the views, restores the city from shared preferences, sets the location listener and wires the
 * listeners; initData starts the version check. Each outcome of that check except choosing to
 * update posts a getPushMessage event, and this class's own subscriber turns it into a
 * push-message request and dialog. Every resume and page change requests the support status again,
 * which is written to preferences and decides the banner and the list button. Much state leaves
 * through EventBus events and SharedPreferences keys; registration happens in initView and
 * unregistration in onDestroy.
 */
package com.lorriza.youchichuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dashen.dependencieslib.location.bean.LocationResult;
import com.dashen.dependencieslib.location.client.LocationClient;
import com.dashen.dependencieslib.location.listener.LocationListener;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.util.StringUtils;
import com.dashen.utils.EditorUtils;
import com.dashen.utils.FileUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.FragmentTabAdapter;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.fragment.MapDayFragment;
import com.lorriza.youchichuxing.fragment.MapHourFragment;
import com.lorriza.youchichuxing.fragment.MapMonthFragment;
import com.lorriza.youchichuxing.fragment.NewChargeStationFragment;
import com.lorriza.youchichuxing.fragment.NewMenuFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UpdateVersionRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.DialogMsgBean;
import com.lorriza.youchichuxing.net.result.Message;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.StatusBean;
import com.lorriza.youchichuxing.net.result.UpdateUrlBean;
import com.lorriza.youchichuxing.net.result.UserInfo;
import com.lorriza.youchichuxing.utils.CommonUtils;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;
import com.lorriza.youchichuxing.view.NoScrollViewPager;
import com.lorriza.youchichuxing.view.citypicker.db.CityDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    /**
     * These view fields are set by ButterKnife.bind in initView and are null until then, so no
     * method that touches them may run before binding.
     */
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.tv_right_list)
    TextView mTvRight;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    //侧滑drawerLayout布局
    @BindView(R.id.fragment_menu)
    LinearLayout mFragmentMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;
    @BindView(R.id.vp_noScroll)
    NoScrollViewPager mVpNoScroll;
    @BindView(R.id.img_activity)
    ImageView img_activity;
    @BindView(R.id.act_main_layout_btn_go_to_auth)
    RelativeLayout mLayoutBtnGoToAuth;
    @BindView(R.id.text_go_to_auth)
    TextView text_go_to_auth;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press always only shows the hint.
     */
    private long lastBackTime = 0;
    /**
     * Tab titles handed to FragmentTabAdapter together with the fragment list built in
     * initDrawerLayout.
     */
    private String[] titles = {"分时", "日租", "月租", "找电桩", "长租", "网约车"};
    /**
     * Index of the selected pager page, set in onPageSelected and 0 until then. It picks the rent
     * type sent to the car list, decides the list button's visibility after a status reply, and on
     * page 3 lets the charging-station fragment take back presses first.
     */
    private int currentPage;
    /**
     * Full name of the city last picked or restored. The label shows it shortened with
     * StringUtils.limitLength to 6, while the text watcher stores this full name and looks up its
     * id.
     */
    private String pickedCity;
    /**
     * Copies of the status reply's isHourToKey and isLongToKey flags. The visibility check after
     * the reply reads the saved HOUR_TO_KEY and LONG_TO_KEY preference keys instead.
     */
    private int hourToKey;
    private int longToKey;

    @Override
    protected void initView() {
        // Registration lasts until onDestroy, so onDialogEvent receives this screen's own dialog,
        // push and status events on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_last_main);
        // Binding has to follow setContentView, because the binder looks each view up in the
        // inflated layout and fails on any that is missing.
        ButterKnife.bind(this);

        StatusBarUtil.b(this, getResources().getColor(R.color.white));
        // The list button starts hidden; the reply to requestStatus later decides whether it is
        // shown.
        mTvRight.setVisibility(View.GONE);
        // A stored area id other than -1 counts as a city picked before, and its saved name is
        // shown. When no id is stored the default 1207 also takes this branch. Only -1 falls back
        // to the located city saved under map_city_name, and that branch leaves pickedCity unset.
        int cityNameId = sharedPreferences.getInt(Constants.cityAreaIdKey, 1207);
        if (cityNameId != -1) {
            pickedCity = sharedPreferences.getString(Constants.cityNameKey, getResources().getString(R.string.map_sp_defaultcity));
            LogUtils.info("记录过：" + pickedCity);

            // The label is set here, before bindListeners adds the text watcher, so restoring it
            // neither saves the city again nor posts a location-change event.
            mTvLocation.setText(StringUtils.limitLength(sharedPreferences.getString(Constants.cityNameKey, getResources().getString(R.string.map_sp_defaultcity)), 6));
        } else {
            LogUtils.info("没记录过：" + sharedPreferences.getString("map_city_name", getResources().getString(R.string.map_sp_defaultcity)));
            mTvLocation.setText(sharedPreferences.getString("map_city_name", getResources().getString(R.string.map_sp_defaultcity)));
        }
        // This only installs the location listener. Location updates start in
        // requestLocationPermission, which onResume calls.
        initLocation();
        // Only a logged-in user, meaning a non-empty USER_ID, has a verification state for
        // loadUserInfo to fetch.
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            loadUserInfo();
        }
        bindListeners();
        initDrawerLayout();
    }

    /**
     * 页面所有监听
     */
    private void bindListeners() {
        // The activity is the click listener for all five views; onClick dispatches on the view
        // id.
        img_activity.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mLayoutBtnGoToAuth.setOnClickListener(this);
        // Every later change of the label fires this watcher, whether it comes from the city
        // picker result or from the empty-label restore in onResume. The watcher saves the city
        // and announces the change.
        mTvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // pickedCity is used instead of the label text because the label may be shortened
                // to 6 characters. The full name is what gets looked up and stored.
                String cityName = pickedCity;
                CityDatabase cityDatabase = new CityDatabase(MainActivity.this);
                cityDatabase.init();
                // The id found for the name is stored under cityAreaIdKey; initView compares it
                // with -1 on the next start.
                int cityId = cityDatabase.getCityId(cityName);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(Constants.cityAreaIdKey, cityId);
                editor.putString(Constants.cityNameKey, cityName);
                EditorUtils.apply(editor);
                // The event is posted only after the new id and name have been handed to the
                // editor.
                EventBus.getDefault().post((new MessageEvent("NewMainActivity_location_change", "1")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_location:
                MobclickAgent.onEvent(MainActivity.this, "city");
                // Request code 100 is matched in onActivityResult, which reads the chosen city
                // from the picked_city extra.
                openActivityForResult(CityLocationActivity.class, 100);
                break;
            case R.id.iv_menu:
                // A logged-out user is sent to login instead of the drawer.
                if (application.isLoggedIn()) {
                    toggleDrawer();
                    EventBus.getDefault().post((new MessageEvent("MENU", "1")));
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.img_activity:
                openActivity(PrivilegeActivity.class);
                break;
            case R.id.tv_right_list:
                // The current page decides the rent type sent to CarListActivity under Rent_Type.
                // Page 0 gives time_rent, 1 gives day_rent and 2 gives month_rent. Any other page,
                // for example 3, keeps the plain value rent.
                String type = "rent";
                if (currentPage == 1) {
                    type = "day_rent";
                } else if (currentPage == 2) {
                    type = "month_rent";
                } else if (currentPage == 0) {
                    type = "time_rent";
                }
                Bundle bundle = new Bundle();
                bundle.putString("Rent_Type", type);
                openActivity(CarListActivity.class, bundle);
                break;
            case R.id.act_main_layout_btn_go_to_auth:
                // The banner does nothing for a logged-out user. Otherwise goToUserInfo fetches
                // fresh user info before the verification screen opens.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    goToUserInfo();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the location permission is checked again, which starts location updates
        // if granted to pair with the stop in onPause, and the support status is requested again.
        requestLocationPermission();
        requestStatus();
        // Only an empty label is refilled from the saved city name; a label that has text is left
        // as it is. This setText fires the text watcher, which saves the city and posts the
        // location-change event.
        if (TextUtils.isEmpty(mTvLocation.getText().toString().trim())) {
            pickedCity = sharedPreferences.getString(Constants.cityNameKey, getResources().getString(R.string.map_sp_defaultcity));
            mTvLocation.setText(StringUtils.limitLength(sharedPreferences.getString(Constants.cityNameKey, pickedCity), 6));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the label and pickedCity unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A missing extra becomes the empty string. The label gets the name shortened to 6
            // characters while pickedCity keeps the whole name, and because pickedCity is set
            // before setText, the watcher saves the full name.
            String cityName = StringUtils.limitLength(data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "", 6);
            pickedCity = data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "";
            mTvLocation.setText(cityName);
        }
    }

    /**
     * The fragment is added with add, not replaced, so calling this twice on one container puts
     * two fragments in it. A null fragment is ignored, and commit only schedules the transaction.
     */
    protected void replaceFragment(Fragment fragment, int containerViewId) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerViewId, fragment);
            transaction.commit();
        }
    }

    private void toggleDrawer() {
        if (mDrawerLayout.isDrawerVisible(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private NewMenuFragment menuFragment;
    /**
     * Kept so onKeyDown can ask the charging-station page whether it can handle a back press
     * itself.
     */
    private NewChargeStationFragment chargeStationFragment;

    /**
     * 初始化侧滑菜单和地图页
     */
    private void initDrawerLayout() {
        StatusBarUtil.a(this, mDrawerLayout, getResources().getColor(R.color.white));
        // The drawer starts locked closed; the only unlock is in the listener's onDrawerOpened callback
        // below.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Of this listener's four callbacks only onDrawerOpened does anything.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // Nothing in this class locks the drawer again, so after the first opening it
                // stays unlocked.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        // The menu fragment goes into the fragment_menu container inside the drawer.
        menuFragment = new NewMenuFragment();
        replaceFragment(menuFragment, R.id.fragment_menu);

        // The order of this list sets the page indices that the rest of the class relies on: 0 is
        // the hour map, 1 the day map, 2 the month map and 3 the charging-station page.
        fragments = new ArrayList<Fragment>();
        fragments.add(new MapHourFragment());
        fragments.add(new MapDayFragment());
        fragments.add(new MapMonthFragment());
        chargeStationFragment = NewChargeStationFragment.newInstance();
        fragments.add(chargeStationFragment);

        mVpNoScroll.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // Four pages with a limit of 3 means every page is kept alive off screen, so switching
        // tabs does not rebuild a map page.
        mVpNoScroll.setOffscreenPageLimit(3);
        mVpNoScroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentPage is set before requestStatus because the reply reads it to decide the
                // list button's visibility.
                currentPage = i;
                requestStatus();
                // The new index is posted under page_index with the int as payload.
                EventBus.getDefault().post((new MessageEvent("page_index", i)));
                switch (i) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mVpNoScroll.setCurrentItem(0);
        // The tab strip is connected only after the adapter has been set, so it builds its tabs
        // from that adapter.
        mSlidingTabs.setupWithViewPager(mVpNoScroll);
        CommonUtils.reflex(mSlidingTabs, 60, 20);
    }

    private List<Fragment> fragments;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On page 3 any key event is first offered to the charging-station fragment. It consumes
        // the event when it can go back, and only otherwise does the back-to-exit logic run.
        if (currentPage == 3) {
            if (chargeStationFragment.canGoBack()) {
                chargeStationFragment.goBack();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, presses at 10,000 ms and 11,500 ms: the first shows the hint and
            // records 10,000. The second comes 1,500 ms later, which is not over 2,000, so the
            // activity finishes. A press at 12,500 ms instead would only show the hint again.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtils.showToast(this.getApplicationContext(), R.string.main_text_twice);
                lastBackTime = System.currentTimeMillis();
                return true;
            }
            finish();
            return true;
        }
        // Keys other than a back press go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // The version check starts from here, and push messages are fetched only after it settles.
        initDownloader();
    }

    /**
     * Created and configured in initDownloader before any download can start.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by the download thread and by the cancel button, and read by the download loop on
     * every buffer; clearing it stops the loop and skips the install.
     */
    private boolean downloading = false;
    /**
     * Created in initDownloader; it carries the download thread's results back to the thread that
     * created it.
     */
    private Handler handler;

    private void getPushMessage() {
        UserRequest request;
        // A logged-out user asks with id 0 and an empty token, so push messages are requested
        // whether or not anyone is logged in.
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            request = new UserRequest("0", "");
        } else {
            request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        }
        netManager.getData(ServerApi.Api.GET_PUSH_MESSAGE_NEW, request, new JsonCallback<Message>(Message.class) {
            @Override
            public void onSuccess(Message message, Call call, Response response) {
                // A null message shows nothing, and errors are ignored.
                if (message != null) {
                    showPushDialog(message);
                }
            }

            @Override
            public void onErrors(String errCode, String msg) {

            }
        });
    }

    /**
     * Set to a new Glide manager each time an image dialog is built.
     */
    private RequestManager imageLoader;
    /**
     * Points at the dialog built by the latest showPushDialog call; each call makes a new dialog
     * and replaces this reference.
     */
    private Dialog pushDialog;

    /**
     * detailType 1 shows a text dialog that closes itself after toolTipTime seconds. Otherwise an
     * isSuccess of 0 shows an image with a close button, and any other value shows an image with a
     * title, a description and a detail link. Tapping the image or the link opens messageContent
     * through openWebView when detailType is 0, or an app screen chosen by appPage when it is 2;
     * any tap then dismisses the dialog.
     */
    private void showPushDialog(final Message message) {
        if (message != null) {
            pushDialog = new Dialog(this);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            LogUtils.info("广告类型：" + message.getDetailType() + "    " + message.getIsSuccess());
            if (message.getDetailType() == 1) {
                RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.custom_dialog_push_text, null);
                TextView tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
                pushDialog.setContentView(layout);
                tv_msg.setText(message.getDetailMessage());
                // A ColorDrawable with no colour is transparent, so only the inflated layout is
                // visible.
                pushDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                pushDialog.setCanceledOnTouchOutside(true);
                pushDialog.show();
                // 到时间后自动关闭对话框
                int toolTipTime = message.getToolTipTime();
                DialogMsgBean bean = new DialogMsgBean();
                bean.setDialog(pushDialog);
                bean.setToolTipTime(toolTipTime);
                // onDialogEvent in this class picks this event up and dismisses the dialog after
                // toolTipTime seconds; for example, 5 gives 5,000 ms.
                EventBus.getDefault().post(new MessageEvent("dialo_dismiss", bean));
            } else {
                if (message.getIsSuccess() == 0) {
                    RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.custom_dialog_push_message, null);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.sdv_push_message);
                    ImageView img_dismiss = (ImageView) layout.findViewById(R.id.img_dismiss);
                    pushDialog.setContentView(layout);
                    imageLoader = Glide.with(MainActivity.this);
                    // The close button is made visible only once the image is ready. Returning
                    // false in both callbacks lets Glide still deliver the result to imageView as
                    // usual.
                    imageLoader.load(message.getImgUrl()).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            img_dismiss.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(imageView);
                    img_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pushDialog.dismiss();
                        }
                    });
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For detailType 0, openWebView gets the content with a flag that is
                            // true exactly when it contains a question mark.
                            if (message.getDetailType() == 0) {
                                if (message.getMessageContent().contains("?")) {
                                    openWebView(message.getMessageContent(), "消息内容", true);
                                } else {
                                    openWebView(message.getMessageContent(), "消息内容", false);
                                }

                            } else if (message.getDetailType() == 2) {
                                // For detailType 2, appPage 1 opens login, 2 opens recharge, 3
                                // opens the privilege screen and 4 opens the verification screen
                                // for a logged-in user. Any other value opens nothing.
                                switch (message.getAppPage()) {
                                    case 1:
                                        openActivity(LoginActivity.class);
                                        break;
                                    case 2:
                                        openActivity(RechargeMoneyActivity.class);
                                        break;
                                    case 3:
                                        openActivity(PrivilegeActivity.class);
                                        break;
                                    case 4:
                                        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                                            goToUserInfo();
                                        }
                                        break;
                                }
                            }
                            // The dialog is dismissed after any tap, even when nothing was opened.
                            pushDialog.dismiss();
                        }
                    });
                } else {
                    RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.custom_dialog_push_message1, null);
                    TextView tv_push_message = (TextView) layout.findViewById(R.id.tv_push_message);
                    TextView tv_push_title = (TextView) layout.findViewById(R.id.tv_push_title);
                    TextView tv_detail = (TextView) layout.findViewById(R.id.tv_detail);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.sdv_push_message);
                    LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.ll_text);
                    pushDialog.setContentView(layout);

                    imageLoader = Glide.with(MainActivity.this);
                    imageLoader.load(message.getImgUrl()).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The image and the text block become visible together once the image
                            // is ready.
                            imageView.setVisibility(View.VISIBLE);
                            linearLayout.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(imageView);
                    tv_push_message.setText(message.getDescription());
                    tv_push_title.setText(message.getMessageTitle());
                    tv_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.getDetailType() == 0) {
                                if (message.getMessageContent().contains("?")) {
                                    openWebView(message.getMessageContent(), "消息内容", true);
                                } else {
                                    openWebView(message.getMessageContent(), "消息内容", false);
                                }

                            } else if (message.getDetailType() == 2) {
                                switch (message.getAppPage()) {
                                    case 1:
                                        openActivity(LoginActivity.class);
                                        break;
                                    case 2:
                                        openActivity(RechargeMoneyActivity.class);
                                        break;
                                    case 3:
                                        openActivity(PrivilegeActivity.class);
                                        break;
                                    case 4:
                                        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                                            goToUserInfo();
                                        }
                                        break;
                                }
                            }
                            pushDialog.dismiss();
                        }
                    });
                }
                // Both image layouts share this display step; the text layout showed its dialog in
                // its own branch.
                pushDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                pushDialog.setCanceledOnTouchOutside(true);
                pushDialog.show();
            }
        }
    }


    /**
     * Fetches the current user's info and opens AuthenticationNewActivity with it under userInfo,
     * with turnTag set to UserInfoActivity. Errors show the server's message, and an expired login
     * logs the user out and says so in a toast.
     */
    private void goToUserInfo() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, request, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                Bundle bundle = new Bundle();
                bundle.putString("turnTag", "UserInfoActivity");
                bundle.putParcelable("userInfo", userInfo);
                openActivity(AuthenticationNewActivity.class, bundle);
            }

            @Override
            public void onErrors(String errCode, String msg) {
                ToastUtils.showToast(MainActivity.this, msg);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                application.logout();
                ToastUtils.showToast(MainActivity.this, "登录已过期,请重新登陆");
            }
        });
    }

    /**
     * Loads the logged-in user's info; the verification state goes to the home banner through
     * the "is_verfiede" event.
     */
    private void loadUserInfo() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, request, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                if (userInfo != null) {
                    // A null reply posts nothing, so the banner keeps its last state.
                    EventBus.getDefault().post(new MessageEvent("is_verfiede", userInfo.getIs_verfied()));
                }
            }

            @Override
            public void onErrors(String errCode, String msg) {
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                handleLoginExpired();
            }
        });
    }

    /**
     * The last support-status reply; it is set even when the reply is null.
     */
    private StatusBean status;

    private void requestStatus() {
        UserRequest request;
        // A logged-out user sends an empty id and an empty token.
        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
            request = new UserRequest("", "");
        } else {
            request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        }
        netManager.getData(ServerApi.Api.GET_SUPPORT, request, new JsonCallback<StatusBean>(StatusBean.class) {
            @Override
            public void onSuccess(StatusBean statusBean, Call call, Response response) {
                status = statusBean;
                if (statusBean != null) {
                    if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                        // The banner is updated only for a logged-in user. A state of 0, 1 or 3
                        // shows it with a matching text and 2 hides it; any other value leaves it
                        // unchanged. onDialogEvent applies the same mapping for is_verfiede.
                        switch (statusBean.getIsVerfied()) {
                            case 0: // 未认证
                                text_go_to_auth.setText(getResources().getString(R.string.str_not_authentication));
                                mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                text_go_to_auth.setText(getResources().getString(R.string.waiting));
                                mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                                break;
                            case 2://已审核完成
                                text_go_to_auth.setText(getResources().getString(R.string.user_pass));
                                mLayoutBtnGoToAuth.setVisibility(View.GONE);

                                break;
                            case 3:
                                text_go_to_auth.setText(getResources().getString(R.string.reuplode));
                                mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    //判断有没有交押金
                    SharedPreferencesUtils.put(MainActivity.this, "haveDeposit", statusBean.getHaveDeposit());

                    // Null values for these fields are skipped, so an earlier saved value stays.
                    // returnArea also skips the empty string.
                    String intetalMinute = statusBean.getIntetalMinute();
                    if (intetalMinute != null) {
                        SharedPreferencesUtils.put(MainActivity.this, "youchetixing", intetalMinute);
                    }
                    List<StatusBean.ReturnLocsBean> returnLocs = status.getReturnLocs();
                    // The return locations are saved and posted under GET_RETLOCATION even when
                    // they are null.
                    SharedPreferencesUtils.put(MainActivity.this, "returnLocs", returnLocs);
                    EventBus.getDefault().post(new MessageEvent("GET_RETLOCATION", returnLocs));

                    String returnArea = status.getReturnArea();
                    if (returnArea != null) {
                        if (!TextUtils.isEmpty(returnArea)) {
                            SharedPreferencesUtils.put(MainActivity.this, "returnArea", returnArea);
                        }
                    }
                    String jifei = status.getJifei();
                    if (jifei != null) {
                        SharedPreferencesUtils.put(MainActivity.this, "jifei", jifei);
                    }

                    // Kept both in the static ServerApi field and in preferences, under isRrepay.
                    ServerApi.ISRREPAY = status.getIsRrepay();
                    SharedPreferencesUtils.put(MainActivity.this, "isRrepay", ServerApi.ISRREPAY);

                    hourToKey = statusBean.getIsHourToKey();
                    longToKey = statusBean.getIsLongToKey();

                    SharedPreferencesUtils.put(MainActivity.this, "boundMessage", statusBean.getBondMessage());
                    SharedPreferencesUtils.put(MainActivity.this, "DepositType", statusBean.getDepositType());
                    // All of these order and trip fields go through one editor and are applied
                    // together once the last one is written.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("CUSTOMER_MOBIE", statusBean.getCustomerMobie());
                    editor.putInt("HOUR_TO_KEY", statusBean.getIsHourToKey());
                    editor.putString("VEHNO_IN_ORDER", statusBean.getVehNo());
                    editor.putInt("LONG_TO_KEY", statusBean.getIsLongToKey());
                    editor.putString("hourOrderNo", statusBean.getHourOrderNo());
                    editor.putInt("publishHourVehId", statusBean.getPublishHourVehId());
                    editor.putString("longOrderNo", statusBean.getLongOrderNo());
                    editor.putInt("publishLongVehId", statusBean.getPublishLongVehId());
                    editor.putInt("isCallOrder", statusBean.getIsCallOrder());
                    editor.putInt("hourStatus", statusBean.getHourStatus());
                    editor.putInt("longStatus", statusBean.getLongStatus());
                    editor.putInt("hourPickBranchId", statusBean.getHourPickBranchId());
                    editor.putString("minimumMoney", statusBean.getMinimumMoney());
                    editor.putInt("orderType", statusBean.getLongOrderType());

                    editor.putString("getStartAddress", statusBean.getStartAddress());
                    editor.putString("getEndAddress", statusBean.getEndAddress());
                    editor.putString("getStartLat", statusBean.getStartLat());
                    editor.putString("getStartLng", statusBean.getStartLng());
                    editor.putString("getEndLat", statusBean.getEndLat());
                    editor.putString("getEndLng", statusBean.getEndLng());
                    editor.putString("getCallOrderId", statusBean.getCallOrderId());

                    EditorUtils.apply(editor);
                    // Reads back the values written above: on pages 0 to 2 the list button is
                    // hidden when HOUR_TO_KEY is 1, on page 3 when LONG_TO_KEY is 1, and on any
                    // page above 2 regardless; otherwise it is shown.
                    if (currentPage == 0 && sharedPreferences.getInt("HOUR_TO_KEY", 0) == 1) {
                        // Example: on page 3 with LONG_TO_KEY 0 the next branch still hides the
                        // button, because 3 is above 2. On page 1 with HOUR_TO_KEY 0 the button is
                        // shown.
                        mTvRight.setVisibility(View.GONE);
                    } else if (currentPage == 1 && sharedPreferences.getInt("HOUR_TO_KEY", 0) == 1) {
                        mTvRight.setVisibility(View.GONE);
                    } else if (currentPage == 2 && sharedPreferences.getInt("HOUR_TO_KEY", 0) == 1) {
                        mTvRight.setVisibility(View.GONE);
                    } else if (currentPage == 3 && sharedPreferences.getInt("LONG_TO_KEY", 0) == 1) {
                        mTvRight.setVisibility(View.GONE);
                    } else if (currentPage != 0 && currentPage != 1 && currentPage != 2) {
                        mTvRight.setVisibility(View.GONE);
                    } else {
                        mTvRight.setVisibility(View.VISIBLE);
                    }
                    // The refresh event is posted after everything above has been saved.
                    EventBus.getDefault().post(new MessageEvent("EVENT_BUS_MAP_REFRESH", "1"));
                }
            }

            @Override
            public void onErrors(String errCode, String msg) {
                // Errors are only logged; the banner and list button keep their last state.
                LogUtils.error("initStatus---" + msg);
            }
        });
    }

    /**
     * Prepares the progress dialog with a horizontal bar and a cancel button before the version
     * check, because choosing to update later downloads into this dialog.
     */
    private void initDownloader() {
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        //将进度条设置成水平加载的
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        //设置不能点空白区域取消
        progressDialog.setCanceledOnTouchOutside(false);
        // Setting a button with CancelDownloadListener ties it to the downloading flag, so
        // pressing it stops the loop at the next read.
        progressDialog.setCancelable(true);
        //如果进度没有下完情况下的按钮
        progressDialog.setButton("取消", new CancelDownloadListener());
        checkVersion();
    }

    private void checkVersion() {
        // Sends the installed version name, or an empty string if it cannot be read, together with
        // the literal "0".
        UpdateVersionRequest request = new UpdateVersionRequest("0", getAppVersionName(this));
        netManager.getData(ServerApi.Api.CHECK_VERSION, request, new JsonCallback<UpdateUrlBean>(UpdateUrlBean.class) {
            @Override
            public void onSuccess(UpdateUrlBean updateUrlBean, Call call, Response response) {
                if (updateUrlBean != null) {
                    // The reply is also stored in static Constants fields; serverUrl is the
                    // address that a later download uses.
                    Constants.typeCode = updateUrlBean.getIsLast();
                    Constants.serverUrl = updateUrlBean.getServerUrl();
                    Constants.latestVersion = updateUrlBean.getVersion();
                    // A typeCode of 0 offers the update; any other value goes straight to push
                    // messages, as does a failed request. A null reply does neither.
                    if (Constants.typeCode == 0) {
                        showUpdateDialog(updateUrlBean.getVersion());
                    } else {
                        EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
                    }
                }
            }

            @Override
            public void onErrors(String errCode, String msg) {
                EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
            }
        });
    }

    /**
     * 获取现在版本名
     */
    public static String getAppVersionName(Context context) {
        // Stays empty when the package lookup fails, and the failure is only logged.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return versionName;
    }

    /**
     * 版本更新对话框
     */
    private void showUpdateDialog(String updateVersion) {
        // The dialog text shows the installed version next to the version the server reported.
        String title = "当前版本：" + getAppVersionName(getApplicationContext()) + "  发现新版本" + updateVersion + " ,是否更新？";
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("版本更新");
        builder.setMessage(title);
        // The negative button starts the update through the storage-permission check and does not
        // fetch push messages. The positive button and cancelling the dialog both move on to push
        // messages.
        builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkStoragePermission();
            }
        });
        builder.setPositiveButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 下载
     *
     * @param url
     */
    private void downloadApk(final String url) {
        // The dialog is shown on the calling thread before the worker starts; the worker then
        // streams the file into FileUtils.getApkFile().
        progressDialog.show();//显示进度条对话框
        new Thread() {
            public void run() {
                downloading = true;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream stream = null;
                try {
                    URL httpurl = new URL(url);
                    conn = (HttpURLConnection) httpurl.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the size is unknown, and the length > 0
                    // check then leaves progress untouched. Example: 2,048,000 bytes read 1,024 at
                    // a time give a progress of 3,072 after three reads.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    progressDialog.setMax(length);
                    stream = new FileOutputStream(FileUtils.getApkFile());
                    byte[] buffer = new byte[1024];
                    int len;
                    int total = 0;
                    // The loop ends at the end of the stream or as soon as cancel clears
                    // downloading. A cancelled download leaves a partial file and skips the
                    // install.
                    while ((len = is.read(buffer)) != -1 && downloading) {
                        stream.write(buffer, 0, len);
                        total += len;
                        if (length > 0) {
                            progressDialog.setProgress(total);
                        }
                    }
                    stream.flush();
                    if (stream != null) {
                        stream.close();
                    }
                    // Only a download that was not cancelled goes on to the signature check and
                    // the install.
                    if (downloading) {
                        onDownloadFinished();
                    }
                } catch (Exception ex) {
                    // An error is printed, and the progress dialog closes with a message.
                    ex.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            ToastUtils.showToast(MainActivity.this, "下载失败");
                        }
                    });
                } finally {
                    // Whether or not the download went through, the file and the input stream are
                    // closed and the connection is released.
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }.start();
    }

    /**
     * Runs on the handler's thread. It closes the progress dialog and starts the installer only
     * when the file passes the signature check; a failed check closes the dialog without any
     * message.
     */
    private void onDownloadFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                if (isSignedLikeInstalledApp(FileUtils.getApkFile())) {
                    installApk();
                }
            }

        });
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        // Returns true only when the archive can be parsed, carries at least one signature, names
        // this app's package and has exactly the same signature array as the installed app, in the
        // same order. A failed package lookup returns false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            return getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取版本更新权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermission() {
        // Request code 1 matches case 1 in onPermissionsGranted and onPermissionsDenied, which start
        // the download or show the settings prompt.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When both storage permissions are already held the download starts at once. Otherwise
        // onPermissionsGranted runs the same steps after the user grants them.
        if (EasyPermissions.hasPermissions(this, perms)) {
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            downloadApk(Constants.serverUrl);
        } else {
            EasyPermissions.requestPermissions(this, "版本更新" + getString(R.string.need_store), 1, perms);
        }
    }

    /**
     * From API 24 a file URI handed to another app fails, so the file is shared through this app's
     * FileProvider authority with a temporary read grant. Older versions pass the file URI
     * directly. typeCode is set to 1 once the installer has been launched.
     */
    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri apkUri =
                    FileProvider.getUriForFile(this, "com.lorriza.youchichuxing.fileprovider", FileUtils.getApkFile());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(FileUtils.getApkFile()), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        Constants.typeCode = 1;

    }

    /**
     * Clears the flag that the download loop checks on every buffer, then closes the dialog.
     */
    private class CancelDownloadListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            downloading = false;
            dialog.cancel();
        }
    }

    /**
     * Created in initLocation. onResume starts it once the location permission is held, and
     * onPause stops it.
     */
    private LocationClient locationClient;

    /**
     * 位置
     */
    private void initLocation() {
        // This only sets the listener and does not start updates; requestLocationPermission calls
        // start.
        locationClient = LocationClient.getInstance(this);
        locationClient.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationResult result) {
                // Joining with the empty string turns the numeric coordinates into the strings
                // saved under map_lat and map_lng.
                String lat = result.getLatitude() + "";
                String lon = result.getLongitude() + "";
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("map_location", result.getAddress());
                editor.putString("map_lat", lat);
                editor.putString("map_lng", lon);
                // Saved shortened to 6 characters; initView shows this value when no picked city
                // is stored. Failed results leave the earlier values in place.
                editor.putString("map_city_name", StringUtils.limitLength(result.city, 6));
                EditorUtils.apply(editor);
            }

            @Override
            public void onLocationFailed(LocationResult result) {
            }

            @Override
            public void onLocationFinished() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with the start in requestLocationPermission, which runs on every
        // resume.
        locationClient.stop();
        Handler handler = new Handler();
        // Half a second after pausing, an open start drawer is closed, so the menu is shut when
        // the screen returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        }, 500);
    }

    /**
     * 开启位置权限
     */
    private void requestLocationPermission() {
        //判断是否开启定位权限
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 0 matches case 0 in onPermissionsGranted and onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With the permission already held, updates start at once. Otherwise the request uses
            // code 0, and a later grant only calls initLocation.
            locationClient.start();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission), 0, perms);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 0 is location and 1 is the storage permission needed for the update
        // download. Any other code is ignored.
        switch (requestCode) {
            case 0:
                //位置
                initLocation();
                break;

            case 1:
                progressDialog.setTitle("正在下载");
                progressDialog.setMessage("请稍候...");
                downloadApk(Constants.serverUrl);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refusal with code 0 or 1 goes to showSettingsDialog with the matching explanation.
        switch (requestCode) {
            case 0:
                showSettingsDialog(perms, getString(R.string.permission_location));
                break;
            case 1:
                showSettingsDialog(perms, "版本更新" + getString(R.string.need_store));
                break;
        }
    }

    public void showSettingsDialog(List<String> perms, String description) {
        // The settings prompt appears only when some permission was refused permanently; any other
        // refusal shows nothing. Its cancel button only closes it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, description)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView, so the bus stops delivering
        // events to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(MessageEvent event) {
        // Each tag expects its own payload type: dialo_dismiss a DialogMsgBean, GET_SUPPORT a
        // String and is_verfiede an int. A payload of another type fails the cast.
        switch (event.getTag()) {
            case "dialo_dismiss":
                DialogMsgBean bean = (DialogMsgBean) event.getT();
                final Dialog dialog = bean.getDialog();
                int toolTipTime = bean.getToolTipTime();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, toolTipTime * 1000);
                break;
            case "getPushMessage":
                getPushMessage();
                break;
            case "GET_SUPPORT":
                // Only the payload "1" triggers a status refresh; any other string is ignored.
                if (((String) event.getT()).equals("1")) {
                    requestStatus();
                }
                break;
            case "is_verfiede":
                int verifyStatus = (int) event.getT();
                // Uses the same mapping as requestStatus: 0, 1 and 3 show the banner with a
                // matching text, and 2 hides it.
                switch (verifyStatus) {
                    case 0: // 未认证
                        text_go_to_auth.setText(getResources().getString(R.string.str_not_authentication));
                        mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        text_go_to_auth.setText(getResources().getString(R.string.waiting));
                        mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                        break;
                    case 2://已审核完成
                        text_go_to_auth.setText(getResources().getString(R.string.user_pass));
                        mLayoutBtnGoToAuth.setVisibility(View.GONE);

                        break;
                    case 3:
                        text_go_to_auth.setText(getResources().getString(R.string.reuplode));
                        mLayoutBtnGoToAuth.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }
}
