/*
 * Looks up the nine views of a DepositNewActivity by id from source and writes each into the
 * matching field. It returns an unbinder that nulls those fields again. bind hands everything to
 * InnerUnbinder, whose constructor does the lookups and whose unbind may run only once.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class DepositNewActivity$$ViewBinder<T extends DepositNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DepositNewActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at once, naming the field, if the id is absent or the view is of another
      // class. btnDeposit and btnCredit are bound as TextView, the type their fields declare.
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvDepositStatus = finder.findRequiredViewAsType(source, R.id.tv_deposit_status, "field 'tvDepositStatus'", TextView.class);
      target.tvTotalFee = finder.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
      target.btnDeposit = finder.findRequiredViewAsType(source, R.id.btn_deposit, "field 'btnDeposit'", TextView.class);
      target.btnCredit = finder.findRequiredViewAsType(source, R.id.btn_credit, "field 'btnCredit'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the activity's views be released; any read of them after this sees
      // null.
      target.llImageBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.rlToolbar = null;
      target.tvDepositStatus = null;
      target.tvTotalFee = null;
      target.btnDeposit = null;
      target.btnCredit = null;

      this.target = null;
    }
  }
}
