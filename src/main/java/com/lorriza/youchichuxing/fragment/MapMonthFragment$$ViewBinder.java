/*
 * Binds fifteen view fields of a MapMonthFragment to the views with matching ids in the given
 * source, and clears them again later. bind hands the work to an InnerUnbinder, whose constructor
 * does every lookup. unbind sets each of those fields back to null and then drops its own
 * reference to the target, so a second unbind call throws.
 */
package com.lorriza.youchichuxing.fragment;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;

public class MapMonthFragment$$ViewBinder<T extends com.lorriza.youchichuxing.fragment.MapMonthFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside this constructor, so the fields are filled by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorriza.youchichuxing.fragment.MapMonthFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind runs; a null value here marks the bindings as already
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another class makes the finder fail.
      // The quoted field name is only used in that error text.
      target.ivWarn = finder.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
      target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
      target.mBtUseCar = finder.findRequiredViewAsType(source, R.id.bt_use_car, "field 'mBtUseCar'", Button.class);
      target.mCbSame = finder.findRequiredViewAsType(source, R.id.cb_same, "field 'mCbSame'", CheckBox.class);
      target.mTvTakeCar = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'mTvTakeCar'", TextView.class);
      target.mTvReturnCar = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'mTvReturnCar'", TextView.class);
      target.mLlReturnCar = finder.findRequiredViewAsType(source, R.id.ll_return_car, "field 'mLlReturnCar'", LinearLayout.class);
      target.mLlCheckLocation = finder.findRequiredViewAsType(source, R.id.ll_check_location, "field 'mLlCheckLocation'", RelativeLayout.class);
      target.mSdvMapLocation = finder.findRequiredViewAsType(source, R.id.sdv_map_location, "field 'mSdvMapLocation'", SimpleDraweeView.class);
      target.mLlTakeCar = finder.findRequiredViewAsType(source, R.id.ll_take_car, "field 'mLlTakeCar'", LinearLayout.class);
      target.mRlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRlRefresh'", RelativeLayout.class);
      target.mIvRefresh = finder.findRequiredViewAsType(source, R.id.iv_refresh, "field 'mIvRefresh'", ImageView.class);
      target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
      target.mBtnToCar = finder.findRequiredViewAsType(source, R.id.btn_to_car, "field 'mBtnToCar'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the fields are already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivWarn = null;
      target.llBottom = null;
      target.mMapView = null;
      target.mBtUseCar = null;
      target.mCbSame = null;
      target.mTvTakeCar = null;
      target.mTvReturnCar = null;
      target.mLlReturnCar = null;
      target.mLlCheckLocation = null;
      target.mSdvMapLocation = null;
      target.mLlTakeCar = null;
      target.mRlRefresh = null;
      target.mIvRefresh = null;
      target.mTvScan = null;
      target.mBtnToCar = null;

      // Clearing the reference is what makes any later unbind hit the exception above.
      this.target = null;
    }
  }
}
