/*
 * Binds FeedbackActivity's toolbar views, feedback text box and submit button to the matching
 * views in the source when the activity calls ButterKnife.bind, and clears those same fields on
 * unbind. InnerUnbinder does the lookups in its constructor and keeps the target until unbind.
 * unbind nulls every field the constructor set and then its own reference.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
            target.et_feedback = finder.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
            // The view id is btn_feerback_submit while the field is btn_submit. The quoted string
            // names the field in the error raised when the view is missing or of another class.
            target.btn_submit = finder.findRequiredViewAsType(source, R.id.btn_feerback_submit, "field 'btn_submit'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran once, so a repeat call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.llImageBack = null;
                target.tvTitle = null;
                target.ivRight = null;
                target.tvRight = null;
                target.rlToolbar = null;
                target.et_feedback = null;
                target.btn_submit = null;
                this.target = null;
            }
        }
    }
}
