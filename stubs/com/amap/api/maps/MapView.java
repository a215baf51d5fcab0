// Stand-in for AMap's MapView (com.amap.api.maps, 3D map SDK): a plain view that draws its AMap's overlays, no map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {
    private static final String CAMERA_KEY = "com.amap.api.maps.camera";
    private AMap map;
    private boolean laidOut, dragging;
    private float lastX, lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        BitmapDescriptorFactory.setContext(context);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_KEY);
        if (camera != null) {
            getMap().restoreCamera(camera);
        }
    }

    public void onResume() {
        getMap().onResume();
    }

    public void onPause() {
        getMap().onPause();
    }

    public void onDestroy() {
        getMap().onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA_KEY, getMap().saveCamera());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            // The loaded callback comes just after the first layout, with no tiles to wait for as
            // AMap's does.
            post(new Runnable() {
                @Override
                public void run() {
                    getMap().onLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getMap().draw(canvas, getWidth(), getHeight());
    }

    /** A touch that moves past the touch slop drags the map; one that does not is a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Single-finger pan and tap only: pinch zoom, fling and rotation do nothing here, unlike
        // AMap's map view.
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && (dragging || Math.hypot(x - lastX, y - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            dragging = true;
            getMap().drag(x - lastX, y - lastY, false);
        } else if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            dragging = false;
            getMap().drag(x - lastX, y - lastY, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getMap().tap(x, y, getWidth(), getHeight());
            performClick();
        }
        if (dragging || event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        return true;
    }
}
