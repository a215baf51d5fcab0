/*
 * Binds the login screen's views for ButterKnife. bind wraps the target in an InnerUnbinder. Its
 * constructor finds each required view by id in source and stores it in the matching LoginActivity
 * field, and unbind sets those same fields back to null. The target is the unbinder's only state.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new com.lorriza.youchichuxing.activity.LoginActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity between binding and unbinding; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is absent or the view has the wrong type, and the quoted field
      // name appears in that error, so one missing view in the layout stops the whole binding.
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      target.tvRegister = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
      target.tvForget = finder.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
      target.btnLogin = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
      target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
      target.btn_checkbox = finder.findRequiredViewAsType(source, R.id.btn_checkbox, "field 'btn_checkbox'", CheckBox.class);
      target.rent_deal = finder.findRequiredViewAsType(source, R.id.rent_deal, "field 'rent_deal'", TextView.class);
      target.tv_reminder = finder.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tv_reminder'", TextView.class);
    }

    @Override
    public void unbind() {
      // unbind works once per bind; a second call finds target null and throws rather than
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhone = null;
      target.etPassword = null;
      target.tvRegister = null;
      target.tvForget = null;
      target.btnLogin = null;
      target.tvCode = null;
      target.btn_checkbox = null;
      target.rent_deal = null;
      target.tv_reminder = null;

      this.target = null;
    }
  }
}
