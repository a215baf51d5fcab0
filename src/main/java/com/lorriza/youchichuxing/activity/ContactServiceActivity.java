/*
 * Shows the customer service number fetched from the server and calls it on tap. initData fills
 * customerPhone and the text view from the GET_CUSTOMER_MOBILE answer. onClick calls at once when
 * CALL_PHONE is already held; otherwise it asks for the permission through EasyPermissions. The
 * grant callback then makes the call, and the denial callback toasts the explanation.
 */
package com.lorriza.youchichuxing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.result.PhoneData;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Customer service (no extras): the number GET_CUSTOMER_MOBILE answers; a tap on it calls it once CALL_PHONE is
 * granted, as TrafficViolationDetailsActivity calls it.
 */
public class ContactServiceActivity extends BaseActivity {

    /**
     * The runtime permission name that EasyPermissions checks and requests, always with request
     * code 0.
     */
    private static final String CALL_PHONE = "android.permission.CALL_PHONE";
    private TextView tvPhone;
    private String customerPhone = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact_service);
        setTitleText(getString(R.string.sc_title_contact_service));
        tvPhone = (TextView) findViewById(R.id.tv_service_phone);
        tvPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // No request body is sent; the number comes back in PhoneData.
        netManager.getData(ServerApi.Api.GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(PhoneData data, Call call, Response response) {
                customerPhone = data.getCustomerMobile();
                tvPhone.setText(customerPhone);
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(ContactServiceActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the phone view is handled here; other clicks go to BaseActivity.
        if (v.getId() != R.id.tv_service_phone) {
            super.onClick(v);
        } else if (EasyPermissions.hasPermissions(this, CALL_PHONE)) {
            callCustomer();
        } else {
            EasyPermissions.requestPermissions(this, permissionText(), 0, CALL_PHONE);
        }
    }

    /**
     * ACTION_CALL needs CALL_PHONE, hence the suppression. Both paths that reach this method run
     * only when the permission is held or has just been granted.
     */
    @SuppressLint("MissingPermission")
    private void callCustomer() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerPhone)));
    }

    private String permissionText() {
        // Builds the screen title followed by the permission reason. It serves both as the request
        // rationale and as the toast on denial.
        return getString(R.string.sc_title_contact_service) + getString(R.string.request_call_phone_permission);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after the user grants the request made in onClick, so the tapped call goes
        // ahead.
        callCustomer();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show(this, permissionText());
    }
}
