/*
 * Loads the user's coupons from GET_DISCOUNT_COUPON and lists them, showing an empty text when
 * there are none. The coupons list is shared: the adapter is built on it, onSuccess refills it in
 * place and notifies the adapter, and the click handler reads from it by position. Only when the
 * screen is opened from RechargePayActivity does a tap hand the chosen coupon back through
 * EventBus and close. Anywhere else, taps do nothing. The optional price extra is passed along in
 * the request, or an empty string when it is absent.
 */
package com.lorriza.youchichuxing.activity;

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
import com.lorriza.youchichuxing.net.request.CouponListRequest;
import com.lorriza.youchichuxing.net.result.CouponListBean;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The user's coupons (usable for "price" when given). Opened with "turnTag" "RechargePayActivity",
 * a tap posts MessageEvent("coupon", the coupon) for that screen and closes.
 */
public class DiscountCouponActivity extends BaseActivity {

    /**
     * This list object also backs CouponAdapter, so it is changed in place with clear and addAll
     * rather than replaced.
     */
    private List<CouponListBean.DataBean> coupons = new ArrayList<>();
    private ArrayAdapter<CouponListBean.DataBean> couponAdapter;
    private TextView tvEmpty;
    /**
     * Read in initData. Only "RechargePayActivity" makes a tap select a coupon.
     */
    private String turnTag;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discount_coupon);
        setTitleText(getString(R.string.sc_title_coupon));
        tvEmpty = (TextView) findViewById(R.id.tv_coupon_empty);
        ListView lvCoupon = (ListView) findViewById(R.id.lv_coupon);
        couponAdapter = new CouponAdapter();
        lvCoupon.setAdapter(couponAdapter);
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("RechargePayActivity".equals(turnTag)) {
                    // The whole DataBean is posted under "coupon", so the paying screen gets all
                    // of the coupon's fields.
                    EventBus.getDefault().post(new MessageEvent("coupon", coupons.get(position)));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        turnTag = getIntent().getStringExtra("turnTag");
        String price = getIntent().getStringExtra("price");
        // A missing price is sent as an empty string. The fourth argument is always empty and the
        // last is always 3.
        CouponListRequest request = new CouponListRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                price != null ? price : "", "", 3);
        netManager.getData(ServerApi.Api.GET_DISCOUNT_COUPON, request, new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean result, Call call, Response response) {
                coupons.clear();
                // A null body or null data list leaves the list empty, which makes the empty text
                // visible.
                if (result != null && result.getData() != null) {
                    coupons.addAll(result.getData());
                }
                couponAdapter.notifyDataSetChanged();
                // The empty text's visibility changes only after a successful answer; after an
                // error it stays as the layout set it.
                tvEmpty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                ToastUtils.show(DiscountCouponActivity.this, errorMsg);
            }
        });
    }

    private class CouponAdapter extends ArrayAdapter<CouponListBean.DataBean> {

        CouponAdapter() {
            // Passing coupons to ArrayAdapter makes getCount follow the shared list.
            super(DiscountCouponActivity.this, R.layout.item_coupon, coupons);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is given, but it is refilled every
                // time.
                convertView = LayoutInflater.from(DiscountCouponActivity.this).inflate(R.layout.item_coupon, parent, false);
            }
            CouponListBean.DataBean coupon = coupons.get(position);
            String price = String.valueOf(coupon.getCouponPrice());
            // couponType 2 formats couponPrice with the discount texts, and any other type uses
            // the amount texts. For example, type 1 with price 10 shows sc_coupon_amount filled
            // with "10".
            boolean discount = coupon.getCouponType() == 2;
            ((TextView) convertView.findViewById(R.id.tv_coupon_value)).setText(
                    getString(discount ? R.string.sc_coupon_discount : R.string.sc_coupon_amount, price));
            ((TextView) convertView.findViewById(R.id.tv_coupon_kind)).setText(
                    discount ? R.string.sc_coupon_type_discount : R.string.sc_coupon_type_amount);
            return convertView;
        }
    }
}
