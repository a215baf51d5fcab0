/*
 * Backs a ListView of city search results from ResultCity items, reusing the keyword search row
 * layout with a ViewHolder kept in each row's tag. updateData swaps in new content and tells the
 * list to redraw, and getCount reports zero while no list is held. Each row shows the city name
 * and hides its details line when there is no details text.
 */
package com.lorriza.youchichuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.ResultCity;

import java.util.List;

public class ResultCityAdapter extends BaseAdapter {

    private List<ResultCity> cities;
    private Context context;


    public ResultCityAdapter(Context context, List<ResultCity> cities) {
        this.cities = cities;
        this.context = context;
    }



    /**
     * When a list is already held it is cleared and refilled in place, so the list given to the
     * constructor is changed; only when none is held is the new list adopted.
     */
    public void updateData(List<ResultCity> data) {
        if (cities == null) {
            cities = data;
        } else {
            cities.clear();
            cities.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    public ResultCity getCity(int position) {
        // Returns null only when no list is held; an out-of-range position still throws from
        // List.get.
        return cities == null ? null : cities.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_keyword, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_result_name);
            viewHolder.detailsView = (TextView) convertView.findViewById(R.id.tv_item_result_details);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_item_result_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(cities.get(position).getCityName());

        // TextUtils.isEmpty is true for both null and "", so either hides the line. The else
        // branch must set VISIBLE again, because a recycled row may have been set to GONE for an
        // earlier city.
        if (TextUtils.isEmpty(cities.get(position).getCityDetails())) {
            viewHolder.detailsView.setVisibility(View.GONE);
        } else {
            viewHolder.detailsView.setVisibility(View.VISIBLE);
            viewHolder.detailsView.setText(cities.get(position).cityDetails);
        }

        return convertView;
    }

    /**
     * Caches the row's TextViews so lookups happen once per inflated row.
     */
    public static class ViewHolder {
        TextView nameView;
        TextView detailsView;
        TextView distanceView;
    }

}
