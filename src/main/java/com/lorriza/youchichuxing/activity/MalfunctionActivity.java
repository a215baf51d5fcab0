/*
 * Reports a fault with the car in use. initData fetches the fault types and adds their names to a
 * multiple-choice list in the same order as types. submit maps each checked position back to types
 * and joins the ids with commas. It sends them with the description and the vehicle id and order
 * number read from sharedPreferences. A success finishes the screen; onMessage toasts only the
 * success message, and onErrors toasts failures.
 */
package com.lorriza.youchichuxing.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.ReportMalfRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.MalfunctionBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fault report for a car: the fault types (GET_MALFlIST) as checkable rows and a description, sent (REPORT_MALF)
 * with the hourly car in use and its order as MapHourFragment keeps them.
 */
public class MalfunctionActivity extends BaseActivity {

    private ListView lvTypes;
    private EditText etDescription;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Positions in this list match the adapter's rows, which is how checked positions become type
     * ids.
     */
    private List<MalfunctionBean.DataBean> types = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_malfunction);
        setTitleText(getString(R.string.sc_title_malfunction));
        lvTypes = (ListView) findViewById(R.id.lv_malfunction);
        etDescription = (EditText) findViewById(R.id.et_malfunction);
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        lvTypes.setAdapter(typeAdapter);
        findViewById(R.id.btn_malfunction_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        netManager.getData(ServerApi.Api.GET_MALFlIST, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                new JsonCallback<MalfunctionBean>(MalfunctionBean.class) {
            @Override
            public void onSuccess(MalfunctionBean result, Call call, Response response) {
                // The fetched list replaces types, and its names are appended to the adapter in
                // the same order.
                types = result.getData();
                for (MalfunctionBean.DataBean type : types) {
                    typeAdapter.add(type.getName());
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                ToastUtils.show(MalfunctionActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_malfunction_submit) {
            submit();
        }
    }

    /** Nothing is sent until a type is chosen. The server's message is toasted; the screen closes once it is kept. */
    private void submit() {
        StringBuilder faultIds = new StringBuilder();
        // Positions that were never checked read as false from the SparseBooleanArray.
        SparseBooleanArray checked = lvTypes.getCheckedItemPositions();
        for (int i = 0; i < types.size(); i++) {
            if (checked.get(i)) {
                // For example, checking positions 0 and 2 with ids 3 and 7 builds "3,7". A comma
                // goes only before the second and later ids.
                faultIds.append(faultIds.length() > 0 ? "," : "").append(types.get(i).getId());
            }
        }
        if (faultIds.length() == 0) {
            ToastUtils.show(this, R.string.malf_choose_type);
            return;
        }
        // The vehicle id defaults to 0 and the order number to an empty string when no hourly car
        // is stored.
        ReportMalfRequest request = new ReportMalfRequest(ServerApi.USER_ID, ServerApi.TOKEN, sharedPreferences.getInt("publishHourVehId", 0),
                sharedPreferences.getString("hourOrderNo", ""), faultIds.toString(), etDescription.getText().toString().trim());
        netManager.getData(ServerApi.Api.REPORT_MALF, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result, Call call, Response response) {
                finish();
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                ToastUtils.show(MalfunctionActivity.this, errorMsg);
            }

            /** The success message; a refusal's message is toasted by onErrors. */
            @Override
            public void onMessage(String code, String message) {
                // The base handling runs first, and the toast is added only for code "0".
                super.onMessage(code, message);
                if ("0".equals(code)) {
                    ToastUtils.show(MalfunctionActivity.this, message);
                }
            }
        });
    }
}
