/*
 * Collects static helpers that share no state and are each used on their own. UmengMap wraps one
 * key and value in a fresh map for MobclickAgent. DoubleUtils formats money through BigDecimal.
 * reflex restyles TabLayout tabs after layout by reaching a private field. setFence turns
 * StatusBean.ReturnLocsBean corners into a filled polygon on an AMap.
 */
package com.lorriza.youchichuxing.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.result.StatusBean;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small shared helpers: analytics events, money text, tab margins and the return-area fence.
 */
public class CommonUtils {

    /**
     * Sends the analytics event eventId with one key and value.
     */
    public static void UmengMap(Context context, String eventId, String key, String value) {
        // A new map per call, so events never share or keep earlier keys.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * A money amount with two decimals, rounded half up, e.g. 12.5 gives "12.50".
     */
    public static String DoubleUtils(double value) {
        // Going through String.valueOf gives the shortest decimal text, so 2.675 stays "2.675" and
        // rounds to "2.68", while new BigDecimal(2.675) would hold 2.67499… and give "2.67". NaN
        // or infinity throws NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Gives each tab of tabLayout the left and right margins (in pixels), which narrows the
     * indicator under it.
     */
    public static void reflex(final TabLayout tabLayout, final int left, final int right) {
        // Posted so it runs after the tabs exist and layout is set up; run at once, the strip may
        // not yet hold the tab views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The strip of tab views is a private field reached by name; if TabLayout has
                    // no field of that name, NoSuchFieldException is caught below and the tabs
                    // keep their look.
                    Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    ViewGroup tabStrip = (ViewGroup) field.get(tabLayout);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        // Padding is cleared so that only the margins set the gap.
                        tabView.setPadding(0, 0, 0, 0);
                        // Width 0 with weight 1 splits the row equally, so each tab gets its equal
                        // share minus left plus right.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        params.leftMargin = left;
                        params.rightMargin = right;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Draws the return area, the polygon through the given points, on the map. A null list
     * draws nothing.
     */
    public static void setFence(List<StatusBean.ReturnLocsBean> returnLocs, AMap aMap) {
        if (returnLocs == null) {
            return;
        }
        // An empty list still reaches addPolygon, with no points.
        List<LatLng> points = new ArrayList<>();
        for (StatusBean.ReturnLocsBean loc : returnLocs) {
            points.add(new LatLng(loc.getLat(), loc.getLng()));
        }
        aMap.addPolygon(new PolygonOptions().addAll(points)
                .fillColor(Constants.lightBlueColor)
                .strokeColor(Constants.blueColor));
    }
}
