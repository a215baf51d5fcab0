/*
 * Fills the two view fields of PopupwindowSelectorAdapter.ViewHolder, the selector text and the
 * check image, by id in InnerUnbinder's constructor. unbind nulls both fields and then drops the
 * target, so a second unbind throws instead of passing silently.
 */
package com.lorriza.youchichuxing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class PopupwindowSelectorAdapter$ViewHolder$$ViewBinder<T extends PopupwindowSelectorAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupwindowSelectorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_popupwindow_selector = finder.findRequiredViewAsType(source, R.id.tv_popupwindow_selector, "field 'tv_popupwindow_selector'", TextView.class);
      // The field and the id are both spelt iv_popopwindow_checked, so renaming one means changing
      // this line and the holder's annotation together.
      target.iv_popopwindow_checked = finder.findRequiredViewAsType(source, R.id.iv_popopwindow_checked, "field 'iv_popopwindow_checked'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_popupwindow_selector = null;
      target.iv_popopwindow_checked = null;

      this.target = null;
    }
  }
}
