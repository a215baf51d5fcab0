/*
 * Backs a ListView of branch search results held as FindBranchData.DataBean items, inflating one
 * row per item and reusing rows through a ViewHolder kept in each row's tag. Callers replace the
 * rows with updateData, which also picks the distance field the rows show, getDistance or getDis;
 * that choice lasts until the next updateData call. Until a list is held, getCount reports zero
 * rows.
 */
package com.lorriza.youchichuxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.FindBranchData;

import java.util.List;

public class FindBranchAdapter extends BaseAdapter {

    private List<FindBranchData.DataBean> branches;
    private Context context;
    /**
     * Starts false, so rows read getDis until updateData passes true.
     */
    private boolean useDistance = false;

    public FindBranchAdapter(Context context, List<FindBranchData.DataBean> branches) {
        this.branches = branches;
        this.context = context;
    }

    /**
     * When a list is already held it is cleared and refilled in place, so the caller's original
     * list object is changed rather than replaced; only when none is held is the new list adopted
     * as is.
     */
    public void updateData(List<FindBranchData.DataBean> data, boolean useDistance) {
        if (branches == null) {
            branches = data;
        } else {
            branches.clear();
            branches.addAll(data);
        }
        this.useDistance = useDistance;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return branches == null ? 0 : branches.size();
    }

    public FindBranchData.DataBean getBranch(int position) {
        // Returns null only when no list is held; an out-of-range position still throws from
        // List.get.
        return branches == null ? null : branches.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBranch(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item across updateData calls.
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

        viewHolder.nameView.setText(branches.get(position).getBranchName());
        viewHolder.detailsView.setText(branches.get(position).getBranchAddress());

        // metres to kilometres, rounded up to one decimal
        if (useDistance) {
            // Worked example: a distance of "2001" gives 20.01, then ceil gives 21.0 and dividing
            // by 10.0 gives "2.1"; "1500" gives exactly "1.5". Null or non-numeric text makes
            // Double.valueOf throw.
            viewHolder.distanceView.setText((int) Math.round(Math.ceil(Double.valueOf(branches.get(position).getDistance()) / 100)) / 10.0 + "");
        } else {
            // Same conversion applied to getDis, the field used when updateData was given
            // useDistance false.
            viewHolder.distanceView.setText((int) Math.round(Math.ceil(Double.valueOf(branches.get(position).getDis()) / 100)) / 10.0 + "");
        }

        return convertView;
    }

    /**
     * Caches the row's three TextViews so findViewById runs once per inflated row, not once per
     * bind.
     */
    public static class ViewHolder {
        TextView nameView;
        TextView detailsView;
        TextView distanceView;
    }

}
