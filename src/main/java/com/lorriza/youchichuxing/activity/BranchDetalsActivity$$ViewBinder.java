/*
 * Looks up the thirteen views of the branch-details screen, covering the toolbar, the text fields,
 * the description panel and the ImageCycleView carousel, and writes them into the activity's
 * fields. bind creates an InnerUnbinder whose constructor does every lookup. unbind clears all the
 * fields and then its own target. Each lookup is required: an id missing from the source or a view
 * of the wrong class is rejected, and the quoted field name labels the error. The field
 * tv_brnachName is filled from the view with id banch_name.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.view.ImageCycleView;

public class BranchDetalsActivity$$ViewBinder<T extends BranchDetalsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends BranchDetalsActivity> implements Unbinder {
        protected T target;

        /**
         * Keeps the target first so that unbind can clear the same activity later. All lookups
         * then run at once against source, which must already hold the inflated layout.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.llImageBack = finder.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
            target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
            target.tvNotice = finder.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
            target.tvGuide = finder.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
            target.tvParknum = finder.findRequiredViewAsType(source, R.id.tv_parknum, "field 'tvParknum'", TextView.class);
            target.tvChargeStacknum = finder.findRequiredViewAsType(source, R.id.tv_charge_stacknum, "field 'tvChargeStacknum'", TextView.class);
            target.tv_brnachName = finder.findRequiredViewAsType(source, R.id.banch_name, "field 'tv_brnachName'", TextView.class);
            target.tvBranchAddress = finder.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'tvBranchAddress'", TextView.class);
            target.ll_desc = finder.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
            // The carousel is bound through its own layout id act_branch_details_image_list.
            target.mImageCycleView = finder.findRequiredViewAsType(source, R.id.act_branch_details_image_list, "field 'mImageCycleView'", ImageCycleView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared, so a second unbind fails here
            // rather than doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llImageBack = null;
            target.tvTitle = null;
            target.ivRight = null;
            target.tvRight = null;
            target.rlToolbar = null;
            target.tvNotice = null;
            target.tvGuide = null;
            target.tvParknum = null;
            target.tvChargeStacknum = null;
            target.tv_brnachName = null;
            target.tvBranchAddress = null;
            target.ll_desc = null;
            target.mImageCycleView = null;

            // Clearing the target is the marker the check above tests.
            this.target = null;
        }
    }
}
