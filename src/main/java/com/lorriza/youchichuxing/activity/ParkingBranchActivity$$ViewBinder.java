/*
 * Binds ParkingBranchActivity's map view for ButterKnife. The InnerUnbinder constructor looks up
 * the required map view by id and stores it in mMapView. unbind clears that field and its target,
 * so unbinding twice throws IllegalStateException.
 */
package com.lorriza.youchichuxing.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.lorriza.youchichuxing.R;

public class ParkingBranchActivity$$ViewBinder<T extends com.lorriza.youchichuxing.activity.ParkingBranchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorriza.youchichuxing.activity.ParkingBranchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails here if the layout lacks this id or the view is not a TextureMapView.
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;

      this.target = null;
    }
  }
}
