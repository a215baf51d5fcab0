/*
 * Shows one branch fetched from the server and lets the user view its photos or get a route to it.
 * initData reads pickBranchId and routeType, then sends a ParkingDetailsRequest with the ServerApi
 * user id and token. The callback fills the address, description, counts, name and image carousel,
 * and keeps the coordinates and image list in fields. Those fields are read later by the carousel
 * click, which opens LookPictureActivity, and by the guide click, which opens RoutePoiActivity.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.ParkingDetailsRequest;
import com.lorriza.youchichuxing.net.result.ParkingDetailsBean;
import com.lorriza.youchichuxing.utils.CommonUtils;
import com.lorriza.youchichuxing.view.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网点的详情界面
 */


public class BranchDetalsActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_parknum)
    TextView tvParknum;
    @BindView(R.id.tv_charge_stacknum)
    TextView tvChargeStacknum;
    @BindView(R.id.act_branch_details_image_list)
    ImageCycleView mImageCycleView;
    @BindView(R.id.banch_name)
    TextView tv_brnachName;
    @BindView(R.id.tv_branch_address)
    TextView tvBranchAddress;//网点详情界面的地址的控件
    @BindView(R.id.ll_desc)
    LinearLayout ll_desc; //说明的控件


    /**
     * Set from the response and read by the carousel's click listener; it stays null until the
     * request succeeds.
     */
    List<String> imageList;//轮播图的图片资源
    private String pickedBranchId; //网点id
    private String branchAddress; //网点地址
    private String imageUrl;
    private String branchLat; //网点的纬度
    private String branchLng;//网点的经度
    private String branchName;//网点的名称
    private String branchDesc;//网点的描述
    private int branchId;
    /**
     * Taken from the intent and passed unchanged to RoutePoiActivity.
     */
    private int routeType; //线路的方式
    ArrayList<String> imagePaths = new ArrayList<String>();//轮播图的地址

    @Override
    protected void initView() {
        setContentView(R.layout.activity_branch_details);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.branch_details));
    }

    @Override
    protected void initData() {
        //接收网点的ID
        pickedBranchId = getIntent().getStringExtra("pickBranchId");
        // Defaults to 3 when the caller passed no routeType.
        routeType = getIntent().getIntExtra("routeType", 3);
        requestBranchDetails();
        //前往该网点的控件
        tvGuide.setOnClickListener(this);

    }


    /**
     * 访问网点详情的接口
     */

    private void requestBranchDetails() {

        // pickedBranchId is null when the intent had no pickBranchId extra, and it is sent as is.
        ParkingDetailsRequest request = new ParkingDetailsRequest(pickedBranchId , ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.BRANCH_DETAILS, request, new JsonCallback<ParkingDetailsBean>(ParkingDetailsBean.class) {
            @Override
            public void onSuccess(ParkingDetailsBean parkingDetailsBean,  Call call,  Response response) {
                handleDetails(parkingDetailsBean, call, response);
            }

            private void handleDetails(ParkingDetailsBean details,  Call call,  Response response) {
                // A null body leaves every view as laid out and the coordinate fields null.
                if (details != null) {
                    branchAddress = details.getBranchAddress();
                    // For an address "X" the view shows "地址 : X"; a null address shows nothing.
                    tvBranchAddress.setText(branchAddress == null ? "" : "地址 : "+branchAddress);
                    //更新网点说明
                    branchDesc = details.getBranchDesc();
                    tvNotice.setText(branchDesc == null ? "" : branchDesc);
                    branchId = details.getBranchId();
                    branchLat = details.getBranchLat();
                    branchLng = details.getBranchLng();
                    branchName = details.getBranchName();
                    imageList = details.getImageList();
                    imageUrl = details.getImageUrl();
                    // The carousel calls displayImage to load each URL with Glide and onImageClick
                    // with the position of the tapped image.
                    mImageCycleView.setImageResources(imageList, new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void displayImage(String imageUrl, ImageView imageView) {
                            Glide.with(BranchDetalsActivity.this).load(imageUrl).into(imageView);
                        }

                        @Override
                        public void onImageClick(int position, View view) {
                            //点击了看图片
                            imagePaths.clear();
                            // The list is cleared first so that repeated taps don't pile up
                            // duplicates. It is copied into an ArrayList because
                            // putStringArrayList needs that type.
                            imagePaths.addAll(imageList);
                            Bundle bundle = new Bundle();
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), position);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                            openActivity(LookPictureActivity.class, bundle);
                        }
                    });
                    // A count such as 5 is shown as "5个".
                    tvChargeStacknum.setText(details.getChargingPileNum() + "个");
                    tvParknum.setText(details.getParkingNo() + "个");

                    //网点的名称
                    tv_brnachName.setText(branchName);

                    //判断网点的描述是否为空
                    if (branchDesc != null && !TextUtils.isEmpty(branchDesc)) {
                        //如果不为空的时候,就显示出来
                        ll_desc.setVisibility(View.VISIBLE);
                    } else  //如果为空的时候,就隐藏控件
                        ll_desc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrors(String errorNum, String errorMsg) {
                // On failure only the error text is shown, and the coordinate fields stay null.
                ToastUtils.show(BranchDetalsActivity.this, errorMsg);
            }
        });
    }

    /**
     * 前往网点的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide:
                //前往网点
                CommonUtils.UmengMap(BranchDetalsActivity.this, "findVeh_useVeh_vehManage_find", "tag", "BranchDetalsActivity");
                MobclickAgent.onEvent(this,"findVeh_useVeh_vehManage_find");
                //跳转到网点路线设计的界面
                Bundle bundle = new Bundle();
                // The coordinates are put in the bundle first, but the screen opens only if both
                // are non-empty.
                bundle.putString("endLat", branchLat);
                bundle.putString("endLng", branchLng);
                bundle.putInt("routeType", routeType);
                // TextUtils.isEmpty also treats null as empty, so a tap before the details arrive
                // shows the no_latlng toast instead of opening the route.
                if(!TextUtils.isEmpty(branchLat)&&!TextUtils.isEmpty(branchLng)){
                    openActivity(RoutePoiActivity.class, bundle);
                }else{
                    ToastUtils.show(BranchDetalsActivity.this,getString(R.string.no_latlng));
                }

                break;
            case R.id.ll_image_back:
                // Closes this screen.
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The carousel reference is dropped after destruction.
        mImageCycleView = null;
    }
}
