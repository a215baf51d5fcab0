/*
 * Puts the main screen's views into a MainActivity's fields and clears them again. bind returns an
 * InnerUnbinder whose constructor finds each of ten views by resource id in the given source and
 * assigns it to its field. unbind sets the same fields back to null.
 */
package com.lorriza.youchichuxing.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.view.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks that unbind has already
   * run.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing from the source or the view is of
      // another class. The quoted field name is what that error message reports.
      target.mIvMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right_list, "field 'mTvRight'", TextView.class);
      target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
      target.mFragmentMenu = finder.findRequiredViewAsType(source, R.id.fragment_menu, "field 'mFragmentMenu'", LinearLayout.class);
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.mSlidingTabs = finder.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", TabLayout.class);
      target.mVpNoScroll = finder.findRequiredViewAsType(source, R.id.vp_noScroll, "field 'mVpNoScroll'", NoScrollViewPager.class);
      target.img_activity = finder.findRequiredViewAsType(source, R.id.img_activity, "field 'img_activity'", ImageView.class);
      target.mLayoutBtnGoToAuth = finder.findRequiredViewAsType(source, R.id.act_main_layout_btn_go_to_auth, "field 'mLayoutBtnGoToAuth'", RelativeLayout.class);
      target.text_go_to_auth = finder.findRequiredViewAsType(source, R.id.text_go_to_auth, "field 'text_go_to_auth'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind is rejected rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvMenu = null;
      target.mTvRight = null;
      target.mTvLocation = null;
      target.mFragmentMenu = null;
      target.mDrawerLayout = null;
      target.mSlidingTabs = null;
      target.mVpNoScroll = null;
      target.img_activity = null;
      target.mLayoutBtnGoToAuth = null;
      target.text_go_to_auth = null;

      // Dropping the target is what makes the next unbind throw.
      this.target = null;
    }
  }
}
