/*
 * Adds no behaviour to LinearLayout; showing and hiding go through the usual visibility calls.
 */
package com.lorriza.youchichuxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A section (a LinearLayout) that the screens expand or collapse by showing or hiding it.
 */
public class ExpandableLayout extends LinearLayout {

    public ExpandableLayout(Context context) {
        super(context);
    }

    /**
     * Needed when the view is inflated from layout XML.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
