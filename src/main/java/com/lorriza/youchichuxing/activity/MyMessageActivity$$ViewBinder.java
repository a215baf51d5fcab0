/*
 * Binds MyMessageActivity's four views for ButterKnife: the message list, the no-message text, its
 * image and the placeholder container. InnerUnbinder's constructor looks each one up by id as a
 * required view of the stated type and writes it into the activity's field. unbind nulls all four
 * fields and drops the target, so calling unbind twice throws IllegalStateException.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lorriza.youchichuxing.R;

public class MyMessageActivity$$ViewBinder<T extends com.lorriza.youchichuxing.activity.MyMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorriza.youchichuxing.activity.MyMessageActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRvList = finder.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
      target.mTvNoMessage = finder.findRequiredViewAsType(source, R.id.tv_no_message, "field 'mTvNoMessage'", TextView.class);
      target.img_no_new = finder.findRequiredViewAsType(source, R.id.img_no_new, "field 'img_no_new'", ImageView.class);
      target.ll_nomsg = finder.findRequiredViewAsType(source, R.id.ll_nomsg, "field 'll_nomsg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, which is how a repeat call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRvList = null;
      target.mTvNoMessage = null;
      target.img_no_new = null;
      target.ll_nomsg = null;

      this.target = null;
    }
  }
}
