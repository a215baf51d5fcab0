/*
 * Builds the fee detail screen straight from a UseCar.DataBean parsed from JSON, because no other
 * screen starts it. The test checks how the bean's fields become price texts. templateType picks
 * the layout: 1 shows the mileage and daily cap texts with the time list hidden, and 0 shows the
 * time list of half-hour, hour and six-hour prices. The insurance fee is read from the shared
 * preference "insuranceMoney", so it is written before each open. Tapping the car picture must
 * start LookPictureActivity with the one image passed in.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.result.UseCar;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Nothing opens this screen; it must open without a crash with the extras it reads. */
public class FeeDetailActivityTest extends AppTest {

    /**
     * Gson accepts the unquoted keys and single-quoted strings, so each case gives only the fields
     * it needs. The img and priceTishi extras are the same for every case.
     */
    private static FeeDetailActivity open(String car) {
        Intent intent = new Intent(RentalApplication.instance, FeeDetailActivity.class);
        intent.putExtra("carBean", new Gson().fromJson(car, UseCar.DataBean.class));
        intent.putExtra("img", ServerApi.HOST + "img/car-1002.png");
        intent.putExtra("priceTishi", "夜间半价");
        return Robolectric.buildActivity(FeeDetailActivity.class, intent).setup().get();
    }

    private static String text(FeeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void priceBreakdownAndPhoto() {
        SharedPreferencesUtils.put(RentalApplication.instance, "insuranceMoney", "15");
        FeeDetailActivity minute = open("{templateType:1,vehTypeName:'北汽EU5',minuteMoney:'0.5',hourMileageMoney:'1.0',dayRent:180}");
        assertEquals("北汽EU5", text(minute, R.id.tv_brand));
        assertEquals("1.0元/公里", text(minute, R.id.tv_milefee));
        assertEquals("夜间半价", text(minute, R.id.tv_desc));
        // dayRent 180 is expected as "180.0", which shows the number is formatted as a decimal
        // value rather than copied from the JSON text.
        assertEquals("每日最高180.0元封顶", text(minute, R.id.tv_fee_day));
        // The premium text is built from the "insuranceMoney" preference written just before this
        // open.
        assertEquals("15元/单", text(minute, R.id.tv_premium));
        assertEquals(View.GONE, minute.findViewById(R.id.ll_time_list).getVisibility());

        // With insurance set to "0" the premium row is expected to be hidden, not shown as a zero
        // fee.
        SharedPreferencesUtils.put(RentalApplication.instance, "insuranceMoney", "0");
        FeeDetailActivity hourly = open("{templateType:0,vehTypeName:'比亚迪秦EV',halfHourRent:18,hourRent:30,sixHourRent:150,"
                + "hourMileageMoney:'1.2'}");
        // templateType 0 switches to the time price list, which the minute case kept hidden.
        assertEquals(View.VISIBLE, hourly.findViewById(R.id.ll_time_list).getVisibility());
        assertEquals("18.0元/0.5小时", text(hourly, R.id.tv_fee_1));
        assertEquals("30.0元/1小时", text(hourly, R.id.tv_fee_2));
        assertEquals("150.0元/6小时", text(hourly, R.id.tv_fee_7));
        // The summary joins the time fees with the per-kilometre price taken from
        // hourMileageMoney.
        assertEquals("时间费用 + 1.2元/公里", text(hourly, R.id.tv_fee_summarize));
        assertEquals(View.GONE, hourly.findViewById(R.id.ll_permium).getVisibility());

        // The picture list holds only the img extra, so the index passed must be 0.
        hourly.findViewById(R.id.order_logo_details).performClick();
        Intent look = shadowOf(hourly).getNextStartedActivity();
        assertEquals(LookPictureActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(ServerApi.HOST + "img/car-1002.png",
                look.getStringArrayListExtra(hourly.getString(R.string.bundle_key_look_picture)).get(0));
        assertEquals(0, look.getIntExtra(hourly.getString(R.string.bundle_key_look_picture_which), -1));
    }
}
