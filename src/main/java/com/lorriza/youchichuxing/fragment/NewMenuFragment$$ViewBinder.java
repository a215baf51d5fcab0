/*
 * Binds the view fields of NewMenuFragment to views found in a source by resource id, and later
 * clears them. bind() only builds an InnerUnbinder, whose constructor does every lookup at once
 * and keeps the target. The caller must keep that unbinder and call unbind() once when the views
 * go away. unbind() nulls each bound field and then drops the target, so a later unbind() fails
 * rather than clearing twice.
 */
package com.lorriza.youchichuxing.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;

/**
 * The type bound T may be NewMenuFragment or a subclass, so the same binder serves both and writes
 * only the fields that NewMenuFragment declares.
 */
public class NewMenuFragment$$ViewBinder<T extends NewMenuFragment> implements ViewBinder<T> {
  /**
   * Every field is already set by the time this returns, because all the lookups happen inside the
   * InnerUnbinder constructor; the finder and source are not kept afterwards.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The target field doubles as the bound/cleared flag: it is non-null after construction and null
   * after unbind().
   */
  protected static class InnerUnbinder<T extends NewMenuFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if an id is missing from the source, or the view is not of the
     * given class, the lookup fails with an error that names the field in the quoted text. Fields
     * assigned before the failing line stay set, because there is no rollback.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field name in each quoted description must match the assigned field, since it only
      // feeds error messages; the id and class arguments decide which view is bound.
      target.mIvMyPortrait = finder.findRequiredViewAsType(source, R.id.iv_my_portrait, "field 'mIvMyPortrait'", SimpleDraweeView.class);
      target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
      target.mTvIDCertification = finder.findRequiredViewAsType(source, R.id.tv_ID_certification, "field 'mTvIDCertification'", TextView.class);
      target.mLlOrder = finder.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
      target.mLlPurse = finder.findRequiredViewAsType(source, R.id.ll_purse, "field 'mLlPurse'", LinearLayout.class);
      target.ll_coupon = finder.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
      target.mLlAuthenticate = finder.findRequiredViewAsType(source, R.id.ll_authenticate, "field 'mLlAuthenticate'", LinearLayout.class);
      target.mLlViolateRegulations = finder.findRequiredViewAsType(source, R.id.ll_violate_regulations, "field 'mLlViolateRegulations'", LinearLayout.class);
      target.mLlMessage = finder.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
      target.mLlConnectService = finder.findRequiredViewAsType(source, R.id.ll_connect_service, "field 'mLlConnectService'", LinearLayout.class);
      target.mLlSetting = finder.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
      target.mLlMine = finder.findRequiredViewAsType(source, R.id.ll_mine, "field 'mLlMine'", LinearLayout.class);
      target.mTvUserGuide = finder.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'mTvUserGuide'", TextView.class);
      target.mTvShareApp = finder.findRequiredViewAsType(source, R.id.tv_share_app, "field 'mTvShareApp'", TextView.class);
      target.mTvPrivilege = finder.findRequiredViewAsType(source, R.id.tv_privilege, "field 'mTvPrivilege'", TextView.class);
      target.ll_approve = finder.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
      target.tvTotalFee = finder.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
      target.tvBlockedFee = finder.findRequiredViewAsType(source, R.id.tv_blockedFee, "field 'tvBlockedFee'", TextView.class);
      target.tvYouhui = finder.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
      target.imgTel = finder.findRequiredViewAsType(source, R.id.img_tel, "field 'imgTel'", ImageView.class);
      target.tvTelNum = finder.findRequiredViewAsType(source, R.id.tv_tel_num, "field 'tvTelNum'", TextView.class);
      target.tv_deposit = finder.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
      target.tv_violate_num = finder.findRequiredViewAsType(source, R.id.tv_violate_num, "field 'tv_violate_num'", TextView.class);
      target.ll_deposit = finder.findRequiredViewAsType(source, R.id.ll_deposit, "field 'll_deposit'", LinearLayout.class);
      target.ll_guide_use = finder.findRequiredViewAsType(source, R.id.ll_guide_use, "field 'll_guide_use'", LinearLayout.class);
      target.ll_recommond_jiang = finder.findRequiredViewAsType(source, R.id.ll_recommond_jiang, "field 'll_recommond_jiang'", LinearLayout.class);
      target.llTotalfee = finder.findRequiredViewAsType(source, R.id.ll_totalfee, "field 'llTotalfee'", LinearLayout.class);
      target.llBlockedFee = finder.findRequiredViewAsType(source, R.id.ll_blockedFee, "field 'llBlockedFee'", LinearLayout.class);
      target.llYouhui = finder.findRequiredViewAsType(source, R.id.ll_youhui, "field 'llYouhui'", LinearLayout.class);
      target.ll_tel = finder.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    }

    /**
     * Reads the target into a local first, so the null check and all the clears below act on the
     * same reference.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind() lands here, because the last step of the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field nulled here mirrors one assignment in the constructor. A field added there
      // without a matching line here would keep its view after unbind.
      target.mIvMyPortrait = null;
      target.mTvName = null;
      target.mTvIDCertification = null;
      target.mLlOrder = null;
      target.mLlPurse = null;
      target.ll_coupon = null;
      target.mLlAuthenticate = null;
      target.mLlViolateRegulations = null;
      target.mLlMessage = null;
      target.mLlConnectService = null;
      target.mLlSetting = null;
      target.mLlMine = null;
      target.mTvUserGuide = null;
      target.mTvShareApp = null;
      target.mTvPrivilege = null;
      target.ll_approve = null;
      target.tvTotalFee = null;
      target.tvBlockedFee = null;
      target.tvYouhui = null;
      target.imgTel = null;
      target.tvTelNum = null;
      target.tv_deposit = null;
      target.tv_violate_num = null;
      target.ll_deposit = null;
      target.ll_guide_use = null;
      target.ll_recommond_jiang = null;
      target.llTotalfee = null;
      target.llBlockedFee = null;
      target.llYouhui = null;
      target.ll_tel = null;

      // Dropping the target makes this unbinder single-use and stops it from holding the fragment.
      this.target = null;
    }
  }
}
