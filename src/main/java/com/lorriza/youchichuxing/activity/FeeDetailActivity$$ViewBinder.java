/*
 * Connects FeeDetailActivity's annotated view fields to views found in a layout, and later clears
 * them. bind hands the finder, target and source to InnerUnbinder, whose constructor resolves each
 * id and writes the view straight into the activity's package-visible fields. The returned
 * Unbinder keeps the target so that unbind can null the same fields. Binding must therefore happen
 * after the layout is set, and unbind may be called only once.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;

public class FeeDetailActivity$$ViewBinder<T extends FeeDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Binding happens entirely in the constructor, so the returned object already holds the
        // filled-in target.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FeeDetailActivity> implements Unbinder {
        /**
         * Non-null between binding and unbind; unbind sets it to null, which is how a second
         * unbind is detected.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType throws an exception naming the field when the id is absent
            // from the source or the view is not of the given class. A layout missing any of these
            // ids therefore fails here instead of leaving a null field.
            target.mOrderLogoDetails = finder.findRequiredViewAsType(source, R.id.order_logo_details, "field 'mOrderLogoDetails'", SimpleDraweeView.class);
            target.mTvBrand = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
            target.mTvFeeSummarize = finder.findRequiredViewAsType(source, R.id.tv_fee_summarize, "field 'mTvFeeSummarize'", TextView.class);
            target.mTvFee1 = finder.findRequiredViewAsType(source, R.id.tv_fee_1, "field 'mTvFee1'", TextView.class);
            target.mTvFee2 = finder.findRequiredViewAsType(source, R.id.tv_fee_2, "field 'mTvFee2'", TextView.class);
            target.mTvFee3 = finder.findRequiredViewAsType(source, R.id.tv_fee_3, "field 'mTvFee3'", TextView.class);
            target.mTvFee4 = finder.findRequiredViewAsType(source, R.id.tv_fee_4, "field 'mTvFee4'", TextView.class);
            target.mTvFee5 = finder.findRequiredViewAsType(source, R.id.tv_fee_5, "field 'mTvFee5'", TextView.class);
            target.mTvFee6 = finder.findRequiredViewAsType(source, R.id.tv_fee_6, "field 'mTvFee6'", TextView.class);
            target.mTvFee7 = finder.findRequiredViewAsType(source, R.id.tv_fee_7, "field 'mTvFee7'", TextView.class);
            target.mLlTimeList = finder.findRequiredViewAsType(source, R.id.ll_time_list, "field 'mLlTimeList'", LinearLayout.class);
            target.tv_milefee = finder.findRequiredViewAsType(source, R.id.tv_milefee, "field 'tv_milefee'", TextView.class);
            target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
            target.tv_premium = finder.findRequiredViewAsType(source, R.id.tv_premium, "field 'tv_premium'", TextView.class);
            target.ll_permium = finder.findRequiredViewAsType(source, R.id.ll_permium, "field 'll_permium'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Copied into a local so that the null check and the clearing act on one reference.
            T target = this.target;
            if (target == null) {
                // A second call finds target already null and throws instead of silently doing
                // nothing.
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.mOrderLogoDetails = null;
                target.mTvBrand = null;
                target.mTvFeeSummarize = null;
                target.mTvFee1 = null;
                target.mTvFee2 = null;
                target.mTvFee3 = null;
                target.mTvFee4 = null;
                target.mTvFee5 = null;
                target.mTvFee6 = null;
                target.mTvFee7 = null;
                target.mLlTimeList = null;
                target.tv_milefee = null;
                target.tv_desc = null;
                target.tv_premium = null;
                target.ll_permium = null;
                // The reference is dropped last, after every view field it points to has been
                // cleared.
                this.target = null;
            }
        }
    }
}
