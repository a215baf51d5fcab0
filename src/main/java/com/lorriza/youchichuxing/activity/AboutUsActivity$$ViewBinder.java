package com.lorriza.youchichuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity>
  implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity>
    implements Unbinder
  {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      // These assignments mirror the @BindView fields one for one. A new bound field needs a line
      // here and a matching line in unbind().
      target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
      target.imgTel = finder.findRequiredViewAsType(source, R.id.img_tel, "field 'imgTel'", ImageView.class);
      target.imgWeichat = finder.findRequiredViewAsType(source, R.id.img_weichat, "field 'imgWeichat'", ImageView.class);
    }

    /**
     * Works only once: target is cleared at the end, so a second call throws
     * IllegalStateException.
     */
    public void unbind()
    {
      AboutUsActivity activity = this.target;
      if (activity == null)
        throw new IllegalStateException("Bindings already cleared.");
      // Nulling the fields drops this binder's references to the activity's views.
      activity.llImageBack = null;
      activity.tvTitle = null;
      activity.ivRight = null;
      activity.tvRight = null;
      activity.rlToolbar = null;
      activity.tvName = null;
      activity.tvVersion = null;
      activity.imgTel = null;
      activity.imgWeichat = null;
      this.target = null;
    }
  }
}
