/*
 * Connects the violation detail screen's ten view fields to views in its layout and later clears
 * them. bind creates an InnerUnbinder whose constructor looks up each view by id through the
 * Finder in the given source and assigns it to the target. unbind nulls the same fields and drops
 * the target, so a binding can be cleared once.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class TrafficViolationDetailsActivity$$ViewBinder<T extends TrafficViolationDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder holds the target until unbind is called on it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TrafficViolationDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another class makes the Finder fail
      // here, with the field name from the message string, and later fields are not set.
      target.trafficDate = finder.findRequiredViewAsType(source, R.id.traffic_date, "field 'trafficDate'", TextView.class);
      target.tvFineNum = finder.findRequiredViewAsType(source, R.id.tv_fine_num, "field 'tvFineNum'", TextView.class);
      target.orderNo = finder.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
      target.trafficDeductMarks = finder.findRequiredViewAsType(source, R.id.traffic_illegal_score, "field 'trafficDeductMarks'", TextView.class);
      target.btnDealWith = finder.findRequiredViewAsType(source, R.id.btn_deal_with, "field 'btnDealWith'", Button.class);
      target.tv_order_num = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
      target.tv_illegal_car = finder.findRequiredViewAsType(source, R.id.traffic_illegal_car, "field 'tv_illegal_car'", TextView.class);
      target.tv_illegal_user = finder.findRequiredViewAsType(source, R.id.traffic_illegal_user, "field 'tv_illegal_user'", TextView.class);
      target.tv_illegal_place = finder.findRequiredViewAsType(source, R.id.traffic_illegal_place, "field 'tv_illegal_place'", TextView.class);
      target.tv_illegal_introduction = finder.findRequiredViewAsType(source, R.id.traffic_illegal_introduction, "field 'tv_illegal_introduction'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.trafficDate = null;
      target.tvFineNum = null;
      target.orderNo = null;
      target.trafficDeductMarks = null;
      target.btnDealWith = null;
      target.tv_order_num = null;
      target.tv_illegal_car = null;
      target.tv_illegal_user = null;
      target.tv_illegal_place = null;
      target.tv_illegal_introduction = null;

      // Clearing target last is what makes the guard above trip on repeated calls.
      this.target = null;
    }
  }
}
