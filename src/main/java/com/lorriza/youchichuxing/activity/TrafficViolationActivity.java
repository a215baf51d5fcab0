/*
 * Lists the violations from GET_TRAFFIC_LIST in a ListView. One list, violations, is shared: the
 * adapter is built over it, the response callback refills it in place, and the click listener
 * indexes into it, so all three see the same rows. An empty label appears whenever a refill leaves
 * no rows.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.TrafficBean;
import com.lorriza.youchichuxing.net.result.TrafficListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The user's traffic violations; a tap opens TrafficViolationDetailsActivity with the violation
 * under "trafficList".
 */
public class TrafficViolationActivity extends BaseActivity {

    /**
     * This is the same list object the ArrayAdapter wraps, so it must be changed in place and
     * never replaced, or the adapter would go on showing the old list.
     */
    private List<TrafficBean> violations = new ArrayList<>();
    private ArrayAdapter<TrafficBean> trafficAdapter;
    private TextView tvEmpty;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_traffic_violation);
        setTitleText(getString(R.string.sc_title_traffic));
        tvEmpty = (TextView) findViewById(R.id.tv_traffic_empty);
        ListView lvTraffic = (ListView) findViewById(R.id.lv_traffic);
        trafficAdapter = new TrafficAdapter();
        lvTraffic.setAdapter(trafficAdapter);
        lvTraffic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped violation travels as a Parcelable under "trafficList", and its
                // position indexes violations directly.
                bundle.putParcelable("trafficList", violations.get(position));
                openActivity(TrafficViolationDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_TRAFFIC_LIST, request, new JsonCallback<TrafficListBean>(TrafficListBean.class) {
            @Override
            public void onSuccess(TrafficListBean result, Call call, Response response) {
                // Clearing first means a second load replaces the rows instead of appending to
                // them. A null result or null data leaves the list empty.
                violations.clear();
                if (result != null && result.getData() != null) {
                    violations.addAll(result.getData());
                }
                // The list was changed without going through the adapter, so the adapter has to be
                // told before the ListView redraws.
                trafficAdapter.notifyDataSetChanged();
                // The empty label follows the refilled list, so an answer with no violations shows
                // it.
                tvEmpty.setVisibility(violations.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                // On an error, the list and the empty label keep their previous state.
                ToastUtils.show(TrafficViolationActivity.this, errorMsg);
            }
        });
    }

    private class TrafficAdapter extends ArrayAdapter<TrafficBean> {

        TrafficAdapter() {
            // Handing violations to the superclass makes the row count follow that list.
            super(TrafficViolationActivity.this, R.layout.item_traffic, violations);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when convertView is null, and later calls
            // just refill the existing views.
            if (convertView == null) {
                convertView = LayoutInflater.from(TrafficViolationActivity.this).inflate(R.layout.item_traffic, parent, false);
            }
            // Every field is set on each call, so a recycled row never keeps another violation's
            // text.
            TrafficBean violation = violations.get(position);
            ((TextView) convertView.findViewById(R.id.tv_traffic_date)).setText(violation.getDate());
            ((TextView) convertView.findViewById(R.id.tv_traffic_reason)).setText(violation.getReason());
            ((TextView) convertView.findViewById(R.id.tv_traffic_address)).setText(violation.getAddress());
            // "Y" handled, "I" being handled, anything else not handled.
            int status = "Y".equals(violation.getStatus()) ? R.string.sc_traffic_handled
                    : "I".equals(violation.getStatus()) ? R.string.sc_traffic_handling : R.string.sc_traffic_unhandled;
            ((TextView) convertView.findViewById(R.id.tv_traffic_status)).setText(status);
            return convertView;
        }
    }
}
