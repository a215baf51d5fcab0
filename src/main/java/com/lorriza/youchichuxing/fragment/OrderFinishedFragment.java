/*
 * Fetches orders from ORDER_LIST with the stored user id, token and flag "2", and hands them to an
 * OrderFinishAdapter built with the same 2. The list and the empty label are looked up in
 * initView, which BaseFragment always runs before initData, so the callback can use them. The
 * empty label is shown whenever the adapter holds no items after an update. A failed request only
 * shows the server's message.
 */
package com.lorriza.youchichuxing.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.OrderFinishAdapter;
import com.lorriza.youchichuxing.base.BaseFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.OrderListRequest;
import com.lorriza.youchichuxing.net.result.OrderListBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The user's finished orders (ORDER_LIST, orderFlag "2") in OrderFinishAdapter.
 */
public class OrderFinishedFragment extends BaseFragment {

    private OrderFinishAdapter orderAdapter;
    private TextView tvEmpty;

    public static OrderFinishedFragment newInstance() {
        return new OrderFinishedFragment();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        tvEmpty = (TextView) getView().findViewById(R.id.tv_orders_empty);
        RecyclerView rvOrders = (RecyclerView) getView().findViewById(R.id.rv_orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(mContext));
        // The 2 given to the adapter matches the orderFlag "2" sent in initData.
        orderAdapter = new OrderFinishAdapter(2, mContext);
        rvOrders.setAdapter(orderAdapter);
    }

    @Override
    protected void initData() {
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2");
        netManager.getData(ServerApi.Api.ORDER_LIST, request, new JsonCallback<OrderListBean>(OrderListBean.class) {
            @Override
            public void onSuccess(OrderListBean result, Call call, Response response) {
                // A null result is passed on as null, and how the adapter handles it decides the
                // item count checked next.
                orderAdapter.setOrders(result != null ? result.getData() : null);
                // Checked after setOrders so the label follows the new contents: 0 items shows it,
                // and any other count hides it.
                tvEmpty.setVisibility(orderAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                // On failure the list and the empty label keep their previous state.
                ToastUtils.show(mContext, errorMsg);
            }
        });
    }
}
