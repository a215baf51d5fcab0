/*
 * Butter Knife view binder for UseCarActivity, run when the activity calls ButterKnife.bind. bind
 * creates an InnerUnbinder, and its constructor does every lookup at once: each view is found by
 * layout id in the source object and cast to the field's declared type. The result is then
 * assigned straight into the activity's package-visible fields. unbind reverses this by setting
 * every one of those fields to null and then dropping the target. A second call to unbind throws.
 */
package com.lorriza.youchichuxing.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.lorriza.youchichuxing.R;

public class UseCarActivity$$ViewBinder<T extends UseCarActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  /**
   * Holds the bound activity so unbind can clear the same fields later. Binding happens in the
   * constructor, so when bind returns, all the views below are already in place.
   */
  protected static class InnerUnbinder<T extends UseCarActivity>
    implements Unbinder
  {
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      // The target is stored before any lookup. A lookup that throws therefore still leaves the
      // fields assigned so far set.
      this.target = target;
      // findRequiredViewAsType throws if the id is missing from the source or the view is not of
      // the given class. The quoted description only goes into that error message. Every view
      // below is required in the same way.
      target.mMapView = finder.findRequiredViewAsType(source, R.id.map_usecar, "field 'mMapView'", MapView.class);
      target.ll_image_back = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'll_image_back'", LinearLayout.class);
      target.tv_take_car = finder.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tv_take_car'", TextView.class);
      target.tv_return_car = finder.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tv_return_car'", TextView.class);
      target.bt_by_car = finder.findRequiredViewAsType(source, R.id.bt_by_car, "", TextView.class);
      target.vpUserCar = finder.findRequiredViewAsType(source, R.id.vp_usercar, "field 'vpUserCar'", ViewPager.class);
      target.mLeft = finder.findRequiredViewAsType(source, R.id.sdv_left, "field 'mLeft'", ImageView.class);
      target.mRight = finder.findRequiredViewAsType(source, R.id.sdv_right, "field 'mRight'", ImageView.class);
      target.ll_no_car = finder.findRequiredViewAsType(source, R.id.ll_no_car, "", LinearLayout.class);
      target.rl_get_car_list = finder.findRequiredViewAsType(source, R.id.rl_get_car_list, "field 'rl_get_car_list'", RelativeLayout.class);
      target.llReturnCar = finder.findRequiredViewAsType(source, R.id.ll_return_car, "field 'llReturnCar'", LinearLayout.class);
      target.llStation = finder.findRequiredViewAsType(source, R.id.ll_station, "field 'llStation'", LinearLayout.class);
      target.tvSmalladdress = finder.findRequiredViewAsType(source, R.id.tv_smalladdress, "field 'tvSmalladdress'", TextView.class);
      target.mLayoutBtnParking = finder.findRequiredViewAsType(source, R.id.layout_internet_point, "field 'mLayoutBtnParking'", LinearLayout.class);
      target.mLayoutBranchInfo = finder.findRequiredViewAsType(source, R.id.act_use_car_layout_branch_info, "field 'mLayoutBranchInfo'", RelativeLayout.class);
      target.tvParking = finder.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", TextView.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
      target.tvCarAddress = finder.findRequiredViewAsType(source, R.id.tv_car_address, "field 'tvCarAddress'", TextView.class);
      target.tvMinitue = finder.findRequiredViewAsType(source, R.id.tv_minitue, "field 'tvMinitue'", TextView.class);
      target.tvNotice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
      target.llNocarNotice = finder.findRequiredViewAsType(source, R.id.ll_nocar_notice, "field 'llNocarNotice'", LinearLayout.class);
      target.llNocar = finder.findRequiredViewAsType(source, R.id.ll_nocar, "field 'llNocar'", LinearLayout.class);
      target.mTextStop = finder.findRequiredViewAsType(source, R.id.tv_stop, "field 'mTextStop'", TextView.class);
      target.mTextCharge = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'mTextCharge'", TextView.class);
    }
    
    @Override
    public void unbind()
    {
      // A null target means unbind has already run, since the last step below sets it to null.
      T activity = this.target;
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing each reference stops the activity from holding views once the bindings are
      // released. Any use of these fields after unbind will see null.
      activity.mMapView = null;
      activity.ll_image_back = null;
      activity.tv_take_car = null;
      activity.tv_return_car = null;
      activity.bt_by_car = null;
      activity.vpUserCar = null;
      activity.mLeft = null;
      activity.mRight = null;
      activity.ll_no_car = null;
      activity.rl_get_car_list = null;
      activity.llReturnCar = null;
      activity.llStation = null;
      activity.tvSmalladdress = null;
      activity.mLayoutBtnParking = null;
      activity.mLayoutBranchInfo = null;
      activity.tvParking = null;
      activity.tvDistance = null;
      activity.tvCarAddress = null;
      activity.tvMinitue = null;
      activity.tvNotice = null;
      activity.llNocarNotice = null;
      activity.llNocar = null;
      activity.mTextStop = null;
      activity.mTextCharge = null;
      // Dropping the target makes any further unbind call fail with IllegalStateException.
      this.target = null;
    }
  }
}
