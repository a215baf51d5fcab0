/*
 * Binds the four LinearLayout fields of UserGuideAdapter.HeadHolder to their views and later
 * clears them. bind returns an InnerUnbinder whose constructor does every lookup with
 * findRequiredViewAsType, passing a field description for the error raised when a view is missing
 * or of the wrong type. unbind nulls the fields and then the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.lorriza.youchichuxing.adapter;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorriza.youchichuxing.R;

public class UserGuideAdapter$HeadHolder$$ViewBinder<T extends UserGuideAdapter.HeadHolder> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserGuideAdapter.HeadHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Lookups run in the constructor, so all four fields are set before bind returns.
            target.mLlGuideRentStep = finder.findRequiredViewAsType(source, R.id.ll_guide_rent_step, "field 'mLlGuideRentStep'", LinearLayout.class);
            target.mLlGuideBilling = finder.findRequiredViewAsType(source, R.id.ll_guide_billing, "field 'mLlGuideBilling'", LinearLayout.class);
            target.mLlGuideQuestion = finder.findRequiredViewAsType(source, R.id.ll_guide_question, "field 'mLlGuideQuestion'", LinearLayout.class);
            target.mLlRentStep = finder.findRequiredViewAsType(source, R.id.ll_rent_step, "field 'mLlRentStep'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Fails on a second unbind instead of silently nulling fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLlGuideRentStep = null;
            target.mLlGuideBilling = null;
            target.mLlGuideQuestion = null;
            target.mLlRentStep = null;

            this.target = null;
        }
    }
}
