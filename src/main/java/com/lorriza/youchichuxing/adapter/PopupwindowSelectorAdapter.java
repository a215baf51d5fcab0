/*
 * Declares, inside an abstract BaseAdapter, only a row holder whose text and check-image fields
 * are filled by its ViewBinder from the selector row's view ids.
 */
package com.lorriza.youchichuxing.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorriza.youchichuxing.R;

public abstract class PopupwindowSelectorAdapter extends BaseAdapter {

    static class ViewHolder {
        @BindView(R.id.tv_popupwindow_selector)
        TextView tv_popupwindow_selector;
        @BindView(R.id.iv_popopwindow_checked)
        ImageView iv_popopwindow_checked;

    }
}
