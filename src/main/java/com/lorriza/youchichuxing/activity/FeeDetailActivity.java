/*
 * Shows the price breakdown of one car passed in by the starting screen. initView sets the layout
 * and binds the views, which initData relies on. initData reads the car, its image URL and a hint
 * text from the intent extras, loads the image, shows or hides the insurance row from a stored
 * value, and fills either the per-minute layout or the hourly-package list depending on the car's
 * template type. Tapping the image opens a picture viewer over a one-item list.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.util.NumberUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.result.UseCar;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class FeeDetailActivity extends BaseActivity {

    @BindView(R.id.order_logo_details)
    SimpleDraweeView mOrderLogoDetails;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_fee_summarize)
    TextView mTvFeeSummarize;
    @BindView(R.id.tv_fee_1)
    TextView mTvFee1;
    @BindView(R.id.tv_fee_2)
    TextView mTvFee2;
    @BindView(R.id.tv_fee_3)
    TextView mTvFee3;
    @BindView(R.id.tv_fee_4)
    TextView mTvFee4;
    @BindView(R.id.tv_fee_5)
    TextView mTvFee5;
    @BindView(R.id.tv_fee_6)
    TextView mTvFee6;
    @BindView(R.id.tv_fee_7)
    TextView mTvFee7;
    @BindView(R.id.ll_time_list)
    LinearLayout mLlTimeList;
    @BindView(R.id.tv_milefee)
    TextView tv_milefee;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_premium)
    TextView tv_premium;
    @BindView(R.id.ll_permium)
    LinearLayout ll_permium;
    /**
     * Looked up by hand in initView rather than bound, and only template type 1 sets its text.
     */
    private TextView tvDayCap;

    /**
     * Holds only the car image URL, so the viewer opened from the image always starts at index 0.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fee_detail);
        ButterKnife.bind(this);
        initToolbar("费用详细");
        tvDayCap = (TextView) findViewById(R.id.tv_fee_day);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or no carBean among them, the screen keeps its layout defaults.
        if (extras == null) return;
        if (extras.getParcelable("carBean") != null) {
            UseCar.DataBean car = extras.getParcelable("carBean");
            String priceTishi = extras.getString("priceTishi");
            String img = extras.getString("img");
            Glide.with(this).load(img).into(mOrderLogoDetails);

            imageUrls.add(img);

            // The stored value is read as a string and decides whether the premium row is shown.
            String insuranceMoney = SharedPreferencesUtils.get(this, "insuranceMoney", "").toString();
            // The row hides for an empty value or for the zero spellings 0, 0.0 and 0.00. A stored
            // 15 instead shows 15元/单 and makes the row visible.
            if (insuranceMoney == null || TextUtils.isEmpty(insuranceMoney)||insuranceMoney.equals("0.0")||insuranceMoney.equals("0.00")||insuranceMoney.equals("0")) {
                ll_permium.setVisibility(View.GONE);
            } else {
                tv_premium.setText(insuranceMoney + "元/单");
                ll_permium.setVisibility(View.VISIBLE);
            }

            mOrderLogoDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                    bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imageUrls);
                    openActivity(LookPictureActivity.class, bundle);
                }
            });

            // Type 1 is priced by the minute plus mileage, so the hourly package list is hidden.
            // Any other type shows the seven package prices, from half an hour to six hours.
            if (car.getTemplateType() == 1) {
                mLlTimeList.setVisibility(View.GONE);
                mTvBrand.setText(car.getVehTypeName());
                // Each optional field is set only when present, leaving the layout's own text
                // otherwise.
                if (car.getHourMileageMoney() != null) {
                    tv_milefee.setText(car.getHourMileageMoney() + "元/公里");
                }
                if (priceTishi != null) {
                    tv_desc.setText(priceTishi);
                }
                if (car.getMinuteMoney() != null) {
                    mTvFeeSummarize.setText(NumberUtils.formatNumber(car.getMinuteMoney()) + "元/分钟");
                }
                // -1 marks a car without a daily cap. For a cap of 200 the line reads 每日最高200元封顶.
                if (car.getDayRent() != -1) {
                    tvDayCap.setText("每日最高" + car.getDayRent() + "元封顶");
                }

            } else {
                mLlTimeList.setVisibility(View.VISIBLE);
                mTvBrand.setText(car.getVehTypeName());
                mTvFee1.setText(car.getHalfHourRent() + "元/0.5小时");
                mTvFee2.setText(car.getHourRent() + "元/1小时");
                mTvFee3.setText(car.getTwoHourRent() + "元/2小时");
                mTvFee4.setText(car.getThreeHourRent() + "元/3小时");
                mTvFee5.setText(car.getFourHourRent() + "元/4小时");
                mTvFee6.setText(car.getFiveHourRent() + "元/5小时");
                mTvFee7.setText(car.getSixHourRent() + "元/6小时");
                // The summary line states time packages plus the per-kilometre mileage rate.
                mTvFeeSummarize.setText("时间费用 + " + car.getHourMileageMoney() + "元/公里");
            }

        }

    }


}
