/*
 * Shows one traffic violation passed in through the launching Intent and offers the action that
 * fits it. initView binds the views and wires the action button. initData fills the fields, sets
 * dealWithMode from the status and point count, and starts fetching the customer service number.
 * Clicks on the action button go by dealWithMode to a toast, a confirmation dialog that posts the
 * violation for handling, or a fine payment screen. A click on iv_right opens a call popup, which
 * dials only once the call permission is held or granted.
 */
package com.lorriza.youchichuxing.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStackManager;
import com.dashen.dependencieslib.manager.LoadingManager;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.DealwithRequest;
import com.lorriza.youchichuxing.net.result.PhoneData;
import com.lorriza.youchichuxing.net.result.TrafficBean;
import com.lorriza.youchichuxing.view.CallPhonePopupWindow;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 人员违章详情页面
 */

public class TrafficViolationDetailsActivity extends BaseActivity {

    //人员违章日期
    @BindView(R.id.traffic_date)
    TextView trafficDate;
    //违章订单号
    @BindView(R.id.order_no)
    TextView orderNo;
    //人员违章扣分
    @BindView(R.id.traffic_illegal_score)
    TextView trafficDeductMarks;
    //人员违章的罚款金额
    @BindView(R.id.tv_fine_num)
    TextView tvFineNum;
    //人员违章相应的处理按钮
    @BindView(R.id.btn_deal_with)
    Button btnDealWith;
    //违章编号
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    //违章的车辆信息
    @BindView(R.id.traffic_illegal_car)
    TextView tv_illegal_car;
    //违章的用户信息
    @BindView(R.id.traffic_illegal_user)
    TextView tv_illegal_user;
    //违章发生的地点
    @BindView(R.id.traffic_illegal_place)
    TextView tv_illegal_place;
    //违章简介
    @BindView(R.id.traffic_illegal_introduction)
    TextView tv_illegal_introduction;

    /**
     * Set once in initData and read only by onClick. Mode 1 leads to the confirmation dialog and
     * mode 2 to the payment screen.
     */
    private int dealWithMode = 0;   //0 表示处理按钮不显示，1表示去处理，2表示补交罚款
    private TrafficBean trafficBean;
    /**
     * Starts empty and is filled only by a successful fetchCustomerPhone, so a popup opened before
     * the reply gets the empty value.
     */
    private String customerPhone = ""; // 客服电话
    private CallPhonePopupWindow callPopup;

    /**
     * Shared by the delayed runnable and the network callbacks: a reply within one second sets it
     * false so the spinner never appears.
     */
    private boolean showLoading = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_traffic_violation_details);

        // Binding must follow setContentView, since each view is looked up in the inflated layout,
        // and must precede setListeners, which uses btnDealWith.
        ButterKnife.bind(this);

        setTitleText(getString(R.string.str_traffic_details));
        setTitleBarColor(getResources().getColor(R.color.white));
        setRightIcon(R.mipmap.ic_service);

        setListeners();
    }

    private void setListeners() {
        btnDealWith.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launching Intent must carry extras, with the parcelable under "trafficList". Missing
        // extras throw here; a missing parcelable leaves trafficBean null.
        trafficBean = getIntent().getExtras().getParcelable("trafficList");
        // Status decides the button. "Y" and "I" hide it. "N" shows it. Any other value, or no bean
        // or status, leaves the layout's visibility and dealWithMode 0, which only toasts on click.
        switch (trafficBean == null || trafficBean.getStatus() == null ? "" : trafficBean.getStatus()){
            case "Y":
                btnDealWith.setVisibility(View.GONE);
                break;
            case "N":
                btnDealWith.setVisibility(View.VISIBLE);
                // A status N violation with zero points only owes money. For example, point 0
                // gives mode 2 and the fine label, while point 3 gives mode 1 and the handling
                // label.
                if (trafficBean.getPoint() == 0) {
                    btnDealWith.setText(R.string.replace_fine);
                    dealWithMode = 2;
                } else {
                    btnDealWith.setText(R.string.traffic_dealwith);
                    dealWithMode = 1;
                }
                break;
            case "I":
                btnDealWith.setVisibility(View.GONE);
                break;
        }

        // With no bean every field keeps the layout's own text.
        if(trafficBean != null){
            trafficDate.setText(trafficBean.getDate() != null ? trafficBean.getDate() : "");
            tvFineNum.setText(trafficBean.getPayment());
            orderNo.setText(trafficBean.getOrderNo() != null ? trafficBean.getOrderNo() : "");
            trafficDeductMarks.setText(String.valueOf(trafficBean.getPoint()));
            tv_illegal_user.setText(trafficBean.getUserName() != null ? trafficBean.getUserName() : "");
            tv_order_num.setText(trafficBean.getIllegalCode());
            tv_illegal_car.setText(trafficBean.getVehNo()+"   "
                    +trafficBean.getVehicleBrand()+trafficBean.getVehicleSubType());
            tv_illegal_place.setText(trafficBean.getAddress());
            tv_illegal_introduction.setText(trafficBean.getReason());
        }

        // Runs whether or not a bean arrived, so the service number is fetched even on a screen
        // with no data.
        fetchCustomerPhone();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle ;
        switch (v.getId()){
            case R.id.btn_deal_with:
                switch (dealWithMode){
                    case 0:
                        ToastUtils.show(this,getString(R.string.not_get_data));
                        break;
                    case 1://进行正常的违章处理
                        showDealWithDialog();
                        break;
                    case 2://不需要处理，需要补交罚款
                        bundle = new Bundle();
                        // Payment and order number are turned into strings by joining them to an
                        // empty string. The tag carries this class's simple name, and typeFlag 2
                        // marks a violation fine payment.
                        bundle.putString("money",""+trafficBean.getPayment());
                        bundle.putString("orderNo",""+trafficBean.getOrderNo());
                        bundle.putString("tag",TrafficViolationDetailsActivity.class.getSimpleName());
                        bundle.putString("typeFlag","2");//2违章罚款支付
                        bundle.putInt("violationId",trafficBean.getViolationId());
                        openActivity(RechargePayActivity.class,bundle);
                        LogUtils.log("----"+"违章支付之前传参"+"money"+trafficBean.getPayment()+"orderNo"+trafficBean.getViolationId()+"tag"+"   "+
                                TrafficViolationDetailsActivity.class.getSimpleName()+"typeFlag"+"2"+"violationId"+trafficBean.getViolationId());
                        break;
                }
                break;
            case R.id.iv_right:
                // A new popup is built on each click and kept in callPopup so CallClickListener
                // can dismiss it. It gets customerPhone as it stands at that moment.
                callPopup = new CallPhonePopupWindow(this, new CallClickListener(), customerPhone);
                callPopup.showAtLocation((View) findViewById(R.id.traffic_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }




    @SuppressLint("MissingPermission")
    private void callCustomer() {
        // ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE is needed.
        // This is reached only after hasPermissions succeeds or from onPermissionsGranted.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerPhone)));
    }

    private void checkCallPermission() {
        final String perm = "android.permission.CALL_PHONE";
        if (EasyPermissions.hasPermissions(this, perm)) {
            callCustomer();
        } else {
            // The request code is 0, but both permission callbacks ignore the code, so any grant
            // reported to this screen places the call.
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission),
                    0, perm);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        callCustomer();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        showSettingsDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }


    /**
     * 若权限已被永久拒绝，显示设置弹窗，引导进入设置
     */
    public void showSettingsDialog(List<String> perms, String contentStr) {
        // An ordinary denial shows nothing. Only a permanent denial, after which the system no
        // longer prompts, brings up this dialog, whose positive button opens the app's settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, contentStr)
                    .setTitle("权限请求").setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The empty listener just lets the negative button close the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build().show();
        }
    }

    //联系客服
    private class CallClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only call_no starts the call path, and every click on the popup, that one included,
            // dismisses it afterwards.
            switch (v.getId()) {
                case R.id.call_no:   //拨打电话
                    checkCallPermission();
                    break;
            }
            callPopup.dismiss();
        }
    }

    /**
     * 获取客服电话
     */

    private void fetchCustomerPhone() {
        // The start time is taken before the request so both callbacks can tell whether the
        // one-second delay has passed.
        final long startTime = System.currentTimeMillis();
        // The spinner is held back for one second so that quick replies show no loading at all.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    LoadingManager.getInstance().showLoading(TrafficViolationDetailsActivity.this);
                }
            }
        }, 1000);
        netManager.getData(ServerApi.Api.GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(PhoneData data, Call call, Response response) {
                if (null != data) {
                    // Any exception from the getter leaves customerPhone as it was.
                    try {
                        customerPhone = data.getCustomerMobile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: a reply at 400 ms sets showLoading false, and the runnable at 1000 ms
                // then skips the spinner. A reply at 1500 ms finds the spinner already shown and
                // dismisses it.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingManager.getInstance().dismissLoading(TrafficViolationDetailsActivity.this);
                }
            }

            @Override
            public void onErrors(String error_no, String error_msg) {
                ToastUtils.show(TrafficViolationDetailsActivity.this, error_msg);
                // After toasting the server's error text, the same one-second rule as in onSuccess
                // applies.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingManager.getInstance().dismissLoading(TrafficViolationDetailsActivity.this);
                }
            }
        });
    }



    /**
     * 显示确认处理违章的对话框
     *
     */
    private void showDealWithDialog(){
        // The layout is inflated without a parent, and its views are looked up in tipsLayout, not
        // in the activity.
        RelativeLayout tipsLayout = (RelativeLayout) LayoutInflater.from(
                TrafficViolationDetailsActivity.this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(TrafficViolationDetailsActivity.this).create();
        // show() comes first because AlertDialog installs its own content when it is shown;
        // setting the window content afterwards replaces that with the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(tipsLayout);

        TextView tvMessage = (TextView) tipsLayout.findViewById(R.id.tv_dialog_message);
        Button cancelButton = (Button)tipsLayout.findViewById(R.id.dialog_cancel);
        Button okButton = (Button)tipsLayout.findViewById(R.id.dialog_ok);
        ImageView ivTitle = (ImageView)tipsLayout.findViewById(R.id.iv_dialog_title);

        ivTitle.setImageResource(R.mipmap.ic_laugh_d);
        tvMessage.setText(R.string.dealwith_or_not);
        cancelButton.setText(R.string.dealwith_not);
        okButton.setText(R.string.dealwith_yes);
        // The confirm button starts the request and closes the dialog at once, while the spinner
        // from dealWithViolation covers the wait.
        okButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                //确认进行违章处理
                dealWithViolation();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 对违章进行处理
     */
    private void dealWithViolation() {
        // Called only from the dialog in mode 1, which initData sets only when trafficBean is
        // non-null with status N.
        LoadingManager.getInstance().showLoading(this);
        // The violation id is sent as a string, together with the shared user id and token from
        // ServerApi.
        DealwithRequest request = new DealwithRequest(ServerApi.USER_ID,ServerApi.TOKEN,
                ""+ trafficBean.getViolationId());
        netManager.getData(ServerApi.Api.DEALWITHVIOLATION, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                LoadingManager.getInstance().dismissLoading();
                // On success the screen closes through the activity stack manager, with no toast.
                ActivityStackManager.getInstance().finishActivity(TrafficViolationDetailsActivity.this);
            }

            @Override
            public void onErrors(String error_no, String error_msg) {
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void onMessage(String code, String message) {
                // Server messages go to the parent callback first and are then shown as a toast.
                super.onMessage(code, message);
                ToastUtils.show(TrafficViolationDetailsActivity.this, message);
            }
        });
    }
};
