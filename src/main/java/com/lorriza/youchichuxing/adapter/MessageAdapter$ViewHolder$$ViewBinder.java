/*
 * Connects the four row views of a message item to a MessageAdapter.ViewHolder through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in the source and stores it in
 * the holder's field. The returned Unbinder later sets the same fields back to null.
 */
package com.lorriza.youchichuxing.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder>
    implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen in the unbinder's constructor, so the holder's fields are filled
        // before bind returns.
        return new MessageAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MessageAdapter.ViewHolder>
        implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent or the view has another class, so
            // item_message must hold all four ids with these widget types.
            target.mTvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
            target.mTvMessageTitle = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
            target.mRlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
            target.mTextTime = finder.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here, because the first call clears target at the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTvMessageContent = null;
            target.mTvMessageTitle = null;
            target.mRlRoot = null;
            target.mTextTime = null;

            this.target = null;
        }
    }
}
