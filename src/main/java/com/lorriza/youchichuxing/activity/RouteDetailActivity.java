/*
 * Loads one order's details when the screen opens and writes them into fixed text views. The
 * response is only read, never stored. The show helper handles missing fields, so each view ends
 * up with either the value or empty text.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.result.OrderDetails;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The trip of an order (extra "OrderNo"): GET_ORDER_DETAILS's car, places, times, duration and mileage, the places
 * picked as OrderDetailActivity picks them.
 */
public class RouteDetailActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_route_detail);
        setTitleText(getString(R.string.sc_title_route_detail));
    }

    @Override
    protected void initData() {
        // AskForInvoiceRequest carries the user id, the token and the order number taken from the
        // "OrderNo" extra.
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, getIntent().getStringExtra("OrderNo"));
        netManager.getData(ServerApi.Api.GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails bean, Call call, Response response) {
                show(R.id.tv_car_no, bean.getVehNo());
                // If isSendCar is 1, the delivery address is shown; any other value shows the
                // pickup branch name instead.
                show(R.id.get_car_address, bean.getIsSendCar() == 1 ? bean.getSendCarAddress() : bean.getPickupBranchName());
                // The same choice applies for return: if isComeTakeCar is 1, the take-car address
                // is shown; otherwise the return branch name.
                show(R.id.return_car_address, bean.getIsComeTakeCar() == 1 ? bean.getTakeCarAddress() : bean.getReturnBranchName());
                show(R.id.get_car_time, bean.getUseBeginTime());
                show(R.id.return_car_time, bean.getUseEndTime());
                show(R.id.user_car_time, bean.getOrderTimeLen());
                // The unit is appended only when mileage is present. For example, "35" shows
                // "35公里", while null goes to show as null and leaves the view empty.
                show(R.id.user_car_mile, bean.getOrderMileage() != null ? bean.getOrderMileage() + "公里" : null);
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(RouteDetailActivity.this, message);
            }
        });
    }

    /**
     * Null is mapped to empty text before it reaches the view.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text != null ? text : "");
    }
}
