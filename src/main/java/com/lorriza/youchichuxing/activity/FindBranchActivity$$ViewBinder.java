/*
 * Binds FindBranchActivity's search box, clear icon, empty-state view and result list from the
 * source on bind, and clears them on unbind. InnerUnbinder keeps the target between the two calls.
 * A second unbind throws because the target is already null.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;

public class FindBranchActivity$$ViewBinder<T extends FindBranchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FindBranchActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.et_search = finder.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
            target.mIvSearchClear = finder.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
            target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
            // The list is bound from the id lv_location into mResultListView, so the layout must
            // contain that id as a ListView.
            target.mResultListView = finder.findRequiredViewAsType(source, R.id.lv_location, "field 'mResultListView'", ListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.et_search = null;
                target.mIvSearchClear = null;
                target.emptyView = null;
                target.mResultListView = null;
                this.target = null;
            }
        }
    }
}
