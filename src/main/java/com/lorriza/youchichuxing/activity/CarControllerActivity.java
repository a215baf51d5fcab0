/*
 * Shows one order's number, rental type and status, and offers to return the car or to look for a
 * parking lot. start packs the order's fields into intent extras, and initData reads them back
 * into the fields that onClick and returnCar use later. Returning picks the endpoint by order
 * type. On success it toasts, posts the order number on EventBus and finishes; a failure only
 * toasts. start also writes an isComeTakeCar extra, but this screen reads only the other four.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.ReturnCarRequest;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The car of a booked or running order. "Return car" returns it (RETURN_CAR, or
 * RETURN_FOR_DAY_OR_MONTH for day and month orders), posts "CarControllerActivity_return_car"
 * with the order number and closes; "parking" opens the parking lots for the car.
 */
public class CarControllerActivity extends BaseActivity {

    /**
     * Status texts of statuses 0 to 7, as in the order lists.
     */
    private static final int[] STATUS_TEXTS = {R.string.status_nopay, R.string.status_order,
            R.string.status_use, R.string.status_debt, R.string.status_search,
            R.string.status_dealwith, R.string.status_finish, R.string.status_cancel};

    /**
     * Sent to ParkingBranchActivity as a string. It defaults to 0 when the extra is absent.
     */
    private int publishVehicleId;
    private String orderNo;
    /**
     * 1 means day rental and 2 means month rental; any other value is shown as hourly. The value
     * decides both the type text and the return endpoint.
     */
    private int orderType;

    /**
     * Opening the screen through this method puts every extra that initData reads under its
     * Constants key.
     */
    public static void start(Context context, int publishVehicleId, String orderNo, int orderType, int status,
                             int isComeTakeCar) {
        Intent intent = new Intent(context, CarControllerActivity.class);
        intent.putExtra(Constants.publishVehicleIdKey, publishVehicleId);
        intent.putExtra(Constants.orderNoKey, orderNo);
        intent.putExtra(Constants.orderTypeKey, orderType);
        intent.putExtra(Constants.orderStatusKey, status);
        intent.putExtra(Constants.isComeTakeCarKey, isComeTakeCar);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_controller);
        setTitleText(getString(R.string.sc_title_car_controller));
        findViewById(R.id.btn_controller_parking).setOnClickListener(this);
        findViewById(R.id.btn_controller_return).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        publishVehicleId = getIntent().getIntExtra(Constants.publishVehicleIdKey, 0);
        orderNo = getIntent().getStringExtra(Constants.orderNoKey);
        orderType = getIntent().getIntExtra(Constants.orderTypeKey, 0);
        int status = getIntent().getIntExtra(Constants.orderStatusKey, 0);
        ((TextView) findViewById(R.id.tv_controller_order_no)).setText(getString(R.string.sc_order_no, orderNo));
        // For example, orderType 2 shows sc_order_month, while 0 or any unknown value falls back
        // to the hourly text.
        int typeText = orderType == 1 ? R.string.sc_order_day : orderType == 2 ? R.string.sc_order_month : R.string.sc_order_hour;
        ((TextView) findViewById(R.id.tv_controller_type)).setText(typeText);
        // The status indexes STATUS_TEXTS. For example, 5 shows status_dealwith, while an
        // out-of-range value such as 8 leaves the view's layout text as it was.
        if (status >= 0 && status < STATUS_TEXTS.length) {
            ((TextView) findViewById(R.id.tv_controller_status)).setText(STATUS_TEXTS[status]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_controller_parking:
                Bundle bundle = new Bundle();
                // The parking screen receives the vehicle id as a string, not an int.
                bundle.putString("publishVehicleId", String.valueOf(publishVehicleId));
                // 2: the route to a lot is driven.
                bundle.putInt("routeType", 2);
                openActivity(ParkingBranchActivity.class, bundle);
                break;
            case R.id.btn_controller_return:
                returnCar();
                break;
            default:
                // Only clicks other than the two buttons reach BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }

    private void returnCar() {
        // Day (1) and month (2) orders use RETURN_FOR_DAY_OR_MONTH, and every other type uses
        // RETURN_CAR. Both get the same request.
        ServerApi.Api api = orderType == 1 || orderType == 2 ? ServerApi.Api.RETURN_FOR_DAY_OR_MONTH : ServerApi.Api.RETURN_CAR;
        ReturnCarRequest request = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                ToastUtils.show(CarControllerActivity.this, getString(R.string.sc_return_car_ok));
                // Listeners receive the order number, so they can tell which order was returned.
                // The event is posted before the screen finishes.
                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", orderNo));
                finish();
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                ToastUtils.show(CarControllerActivity.this, errorMsg);
            }
        });
    }
}
