/*
 * Fetches recharge promotions from GET_RECHARGE_EVENTS_LIST with the stored user id and token. It
 * keeps the beans in events and puts each event name into a simple string ArrayAdapter. Names are
 * added in the same order as the events, so one list position indexes both. A tap uses that
 * position to find the promotion's money and eventId for RechargePayActivity.
 */
package com.lorriza.youchichuxing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.RechargePayActivity;
import com.lorriza.youchichuxing.base.BaseFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.RechargeEventsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * PrivilegeActivity's list of recharge promotions; a tap tops up by RechargePayActivity (tag "PrivilegeFragment",
 * the promotion's "money" and "eventId").
 */
public class PrivilegeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Starts empty and is replaced, not appended to, on success. It must stay in step with the
     * names in eventAdapter for onItemClick to pick the right promotion.
     */
    private List<RechargeEventsBean.DataBean> events = new ArrayList<>();
    private ArrayAdapter<String> eventAdapter;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_privilege;
    }

    @Override
    protected void initView() {
        ListView lvPrivilege = (ListView) getView().findViewById(R.id.lv_privilege);
        // Uses one-line text rows; the adapter starts empty and is filled by the request callback.
        eventAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        lvPrivilege.setAdapter(eventAdapter);
        lvPrivilege.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        netManager.getData(ServerApi.Api.GET_RECHARGE_EVENTS_LIST, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                new JsonCallback<RechargeEventsBean>(RechargeEventsBean.class) {
            @Override
            public void onSuccess(RechargeEventsBean result, Call call, Response response) {
                events = result.getData();
                for (RechargeEventsBean.DataBean event : events) {
                    // Each add notifies the ListView, so rows appear as the names are added.
                    eventAdapter.add(event.getEventName());
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                // On failure events stays empty and no rows are shown, so no tap can reach
                // onItemClick.
                ToastUtils.show(activity, errorMsg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "PrivilegeFragment");
        // position indexes events directly because each row was added in the same order as its
        // bean.
        bundle.putString("money", events.get(position).getMoney());
        bundle.putString("eventId", events.get(position).getEventId());
        openActivity(RechargePayActivity.class, bundle);
    }
}
