/*
 * Lets the user choose which branch of an order to be guided to. initView reads the order extra
 * and labels the two rows with the take and return branch names. onClick passes the chosen
 * branch's coordinates to guide, which checks them and opens RoutePoiActivity with the end point
 * and a route type. The route walks to the take branch and drives to the return branch.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.result.OrderBean;

/**
 * Navigation to an order's branches (extra "orderBean"): a tap on the take branch's row opens RoutePoiActivity
 * walking there, on the return branch's row driving there, as BranchDetalsActivity opens it.
 */
public class GuideSelectActivity extends BaseActivity {

    private OrderBean order;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guide_select);
        setTitleText(getString(R.string.sc_title_guide_select));
        // The order must be present, because both rows and both coordinate pairs come from it.
        order = getIntent().getParcelableExtra("orderBean");
        TextView pick = (TextView) findViewById(R.id.tv_guide_pick);
        pick.setText(getString(R.string.sc_guide_pick, order.getPickupBranchName()));
        pick.setOnClickListener(this);
        TextView back = (TextView) findViewById(R.id.tv_guide_return);
        back.setText(getString(R.string.sc_guide_return, order.getReturnBranchName()));
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guide_pick:
                guide(order.getPickBranchLat(), order.getPickBranchLng(), 3);
                break;
            case R.id.tv_guide_return:
                guide(order.getReturnBranchLat(), order.getReturnBranchLng(), 2);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /** routeType 3 walks, 2 drives. */
    private void guide(String lat, String lng, int routeType) {
        // A branch without coordinates shows a toast instead of opening the route screen.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            ToastUtils.show(this, getString(R.string.no_latlng));
            return;
        }
        Bundle bundle = new Bundle();
        // The coordinates are passed on as the strings the order holds.
        bundle.putString("endLat", lat);
        bundle.putString("endLng", lng);
        bundle.putInt("routeType", routeType);
        openActivity(RoutePoiActivity.class, bundle);
    }
}
