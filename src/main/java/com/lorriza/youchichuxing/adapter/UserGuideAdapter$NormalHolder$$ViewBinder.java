/*
 * Binds the single TextView field of UserGuideAdapter.NormalHolder and clears it again. bind
 * returns an InnerUnbinder whose constructor looks the view up with findRequiredViewAsType,
 * failing with the field description when it is missing or of the wrong type. unbind nulls the
 * field and the stored target, so calling it twice throws IllegalStateException.
 */
package com.lorriza.youchichuxing.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorriza.youchichuxing.R;

public class UserGuideAdapter$NormalHolder$$ViewBinder<T extends UserGuideAdapter.NormalHolder> implements butterknife.internal.ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserGuideAdapter.NormalHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mTVCarGuide = finder.findRequiredViewAsType(source, R.id.tv_car_guide, "field 'mTVCarGuide'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTVCarGuide = null;

            this.target = null;
        }
    }
}
