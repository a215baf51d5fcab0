/*
 * Builds one ViewPager page per vehicle bean, filling a card with name, getVehNo value, electric
 * data, address, distance, parking and charging counts, prices and photo. With an empty list it
 * still reports one page, which shows only the empty-state layout. The price area follows the
 * rentType fixed at construction: "0", "1" and "2" pick hourly or minute, daily and monthly
 * amounts, and any other value hides the photo and mileage price. Pages can open the picture
 * viewer, the branch detail screen or a dialog, and each page built writes its vehicle's insurance
 * amount to shared preferences.
 */
package com.lorriza.youchichuxing.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dashen.timeselector.utils.TextUtil;
import com.dashen.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.BranchDetalsActivity;
import com.lorriza.youchichuxing.activity.LookPictureActivity;
import com.lorriza.youchichuxing.net.result.UseCar;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class UseCarPagerAdapter extends PagerAdapter {

    private List<UseCar.DataBean> beans;
    private Context context;
    /**
     * Reassigned by every instantiateItem call, so it points at the address view of the page built
     * most recently, not of any chosen position.
     */
    private TextView addressView;
    private final String rentType;

    /**
     * Shared by all pages; a photo click clears it and puts in that page's single URL just before
     * handing it to LookPictureActivity.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    public UseCarPagerAdapter(Context context, List<UseCar.DataBean> beans, String rentType) {
        this.beans = beans;
        this.context = context;
        this.rentType = rentType;

    }

    @Override
    public int getCount() {
        // Reports one page for an empty list so the empty-state page can be shown; beans itself
        // must not be null.
        return beans.size() == 0 ? 1 : beans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its own view, because instantiateItem returns the inflated view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the page is attached by container.addView at the end of this
        // method.
        View view = View.inflate(context, R.layout.bottom_new_usecar_new, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_electric = (TextView) view.findViewById(R.id.tv_electric);
        SimpleDraweeView sdv_pic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
        LinearLayout ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        RelativeLayout ll_bottom = (RelativeLayout) view.findViewById(R.id.ll_bottom);
        addressView = (TextView) view.findViewById(R.id.tv_car_address);
        TextView distanceView = (TextView) view.findViewById(R.id.tv_distance);
        TextView limit = (TextView) view.findViewById(R.id.tv_limit);
        TextView tv_smalladdress = (TextView) view.findViewById(R.id.tv_smalladdress);
        TextView tv_parking = (TextView) view.findViewById(R.id.tv_parking);
        LinearLayout layout_internet_point = (LinearLayout) view.findViewById(R.id.layout_internet_point);
        TextView tv_stop = (TextView) view.findViewById(R.id.tv_stop);
        TextView tv_charge = (TextView) view.findViewById(R.id.tv_charge);
        TextView tv_endurance = (TextView) view.findViewById(R.id.tv_endurance);
        TextView tv_distance_info = (TextView) view.findViewById(R.id.tv_distance_info);
        TextView tv_box_name = (TextView) view.findViewById(R.id.tv_box_name);
        TextView tv_money_for_hour = (TextView) view.findViewById(R.id.tv_money_for_hour);
        TextView tv_money_for_distance = (TextView) view.findViewById(R.id.tv_money_for_distance);
        TextView tv_money_unit = (TextView) view.findViewById(R.id.tv_money_unit);
        RelativeLayout layout_car_branch_info = (RelativeLayout) view.findViewById(R.id.layout_car_branch_info);
        // Only position 0 can reach this branch, since the count is 1 when the list is empty.
        if (beans.size() == 0) {
            ll_bottom.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);

            // Final so the click listeners below can capture this page's bean.
            final UseCar.DataBean bean = beans.get(position);

            final String limitDescribe = bean.getLimitDescribe();
            final String reminder = bean.getReminder();
            // The reminder text is the banner label, but a tap shows limitDescribe, a different
            // field, in the dialog.
            if (reminder != null && !TextUtils.isEmpty(reminder)) {
                limit.setVisibility(View.VISIBLE);
                limit.setText(reminder);
                limit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(limitDescribe);
                    }
                });
            } else {
                limit.setVisibility(View.GONE);
            }

            String smalladdress = bean.getSmallAddress();
            // When the small address is null or empty the view keeps the layout's own text, since
            // every page is inflated fresh.
            if (smalladdress != null && !TextUtils.isEmpty(smalladdress)) {
                tv_smalladdress.setText(bean.getSmallAddress());
            }
            // String.valueOf turns the counts into text; an int passed straight to setText would
            // be read as a string resource id.
            tv_stop.setText(String.valueOf(bean.getBranchParkingNo()));
            tv_charge.setText(String.valueOf(bean.getChargingPileNum()));
            sdv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when the bean has no picture URL; otherwise opens the viewer at
                    // index 0 of a one-item list.
                    if (bean.getPicUrl() != null) {
                        picUrls.clear();
                        picUrls.add(bean.getPicUrl());
                        Intent intent = new Intent(context, LookPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt(context.getString(R.string.bundle_key_look_picture_which), 0);
                        bundle.putStringArrayList(context.getString(R.string.bundle_key_look_picture), picUrls);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            LogUtils.d("是否显示网点： " + bean.getPickupBranchId());
            // Branch ids -1 and 0 both mean no pickup branch: the parking label and the whole
            // branch info block are hidden and no click listener is set. Any other id opens
            // BranchDetalsActivity with the id as a string and routeType 3.
            if ((bean.getPickupBranchId() != -1 && bean.getPickupBranchId() != 0)) {
                tv_parking.setVisibility(View.VISIBLE);
                layout_internet_point.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BranchDetalsActivity.class);
                        intent.putExtra("pickBranchId", String.valueOf(bean.getPickupBranchId()));
                        intent.putExtra("routeType", 3);
                        context.startActivity(intent);

                    }
                });

            } else {
                tv_parking.setVisibility(View.GONE);
                layout_car_branch_info.setVisibility(View.GONE);
            }

            String insuranceMoney = bean.getInsuranceMoney();
            // Written for every page built, including neighbours the ViewPager creates off screen,
            // so the stored value is from the last page instantiated, not necessarily the visible
            // one.
            if (insuranceMoney != null) {
                SharedPreferencesUtils.put(context, "insuranceMoney", insuranceMoney);
            }

            String distance = bean.getDistance();
            // Only distances below 5000 are shown, so "4999" appears and "5000" leaves the view
            // blank. Text that is not a whole number, such as "12.5" or "", makes Integer.valueOf
            // throw.
            if (distance != null && Integer.valueOf(distance) < 5000) {
                distanceView.setText(distance + "");
            } else {
                distanceView.setText("");
            }

            if (bean.getAddress() != null) {
                addressView.setText(bean.getAddress());
            }

            // When electric is empty the tv_electric view is hidden; otherwise tv_electric shows
            // getElecPercentage and tv_endurance shows getElectric.
            if (TextUtil.isEmpty(bean.getElectric()) || bean.getElectric() == null || bean.getElectric().equals("")) {
                tv_electric.setVisibility(View.GONE);
            } else {
                tv_electric.setVisibility(View.VISIBLE);
                tv_electric.setText(bean.getElecPercentage());
                tv_endurance.setText("" + bean.getElectric());
            }

            // Title and tv_box_name are filled only when the type, series and gearbox names are
            // all non-null, though the title itself joins the brand and series names.
            if (bean.getVehTypeName() != null && bean.getVehSeriesName() != null && bean.getGearBoxName() != null) {
                tv_title.setText(bean.getVehBrandName() + " " + bean.getVehSeriesName());
                tv_box_name.setText(bean.getVehNo());
            }
                LogUtils.d("rentType：" + rentType);
            // For "0" the mileage price comes from getHourMileageMoney. Template type 0 shows
            // getHourRent and any other template type shows getMinuteMoney.
            if ("0".equals(rentType)) {
                tv_title.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_money_for_distance.setText(bean.getHourMileageMoney() + "");
                tv_money_for_distance.setVisibility(View.VISIBLE);
                tv_distance_info.setVisibility(View.VISIBLE);
                if (bean.getTemplateType() == 0) {
                    tv_money_for_hour.setText(bean.getHourRent() + "");
                    tv_money_unit.setText("");
                } else {
                    tv_money_for_hour.setText(bean.getMinuteMoney() + "");
                    tv_money_unit.setText("");
                }
            } else if ("1".equals(rentType)) {
                tv_title.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_money_for_distance.setText(bean.getDayMileageMoney() + "");
                tv_money_for_distance.setVisibility(View.VISIBLE);
                tv_distance_info.setVisibility(View.VISIBLE);
                tv_money_for_hour.setText(bean.getDayRent() + "");
                tv_money_unit.setText("");
            } else if ("2".equals(rentType)) {
                tv_title.setTextColor(context.getResources().getColor(R.color.text_color));
                tv_money_for_distance.setVisibility(View.GONE);
                tv_distance_info.setVisibility(View.GONE);
                tv_money_for_hour.setText(bean.getMonthRent() + "");
                tv_money_unit.setText("");
            } else {
                sdv_pic.setVisibility(View.GONE);
                tv_money_for_distance.setVisibility(View.GONE);
                tv_distance_info.setVisibility(View.GONE);
                tv_title.setTextColor(context.getResources().getColor(R.color.black));
            }

            // Runs for every rentType, so the image URI is set even when the photo view was hidden
            // above.
            sdv_pic.setImageURI(bean.getPicUrl());
        }
        // The page must be attached before it is returned, because isViewFromObject matches the
        // returned object against the page view.
        container.addView(view);
        return view;
    }

    /**
     * Shows the message with a single button that only dismisses the dialog. context must be an
     * Activity, as an AlertDialog cannot be shown from an application context.
     */
    public void showDialog(String message){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
