// Stand-in for AMap's navigation SDK (com.amap.api.navi): the navigation view, a plain placeholder; no map is drawn.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFDDE6EE);
    }
}
