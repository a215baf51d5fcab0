/*
 * Connects LookPictureActivity to its layout for ButterKnife: bind returns an InnerUnbinder whose
 * constructor looks up the pager and the root layout by id and stores them in the activity's
 * fields, and unbind sets both back to null. The unbinder keeps its target until unbind, so a
 * second unbind call finds no target and throws.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dashen.dependencieslib.lookpicture.ImageViewPager;
import com.lorriza.youchichuxing.R;

public class LookPictureActivity$$ViewBinder<T extends com.lorriza.youchichuxing.activity.LookPictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorriza.youchichuxing.activity.LookPictureActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups: a missing view, or one of another type, fails here, and the
      // quoted field name goes into that error.
      target.imageViewPager = finder.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ImageViewPager.class);
      target.activityImageViewPager = finder.findRequiredViewAsType(source, R.id.activity_image_view_pager, "field 'activityImageViewPager'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageViewPager = null;
      target.activityImageViewPager = null;

      this.target = null;
    }
  }
}
