/*
 * Connects the item_order_finish row views to an OrderFinishAdapter.ViewHolder through
 * ButterKnife's ViewBinder contract. bind returns an InnerUnbinder whose constructor looks up each
 * of 26 views by id in the source and stores it in the matching holder field. unbind later sets
 * every one of those 26 fields back to null and drops the holder reference. The views cover both
 * row blocks that OrderFinishAdapter switches between: the rental block under itemType1 and the
 * call-order block under itemType2. Because both blocks live in one layout, every row's view must
 * contain all 26 ids, whichever block it ends up showing.
 */
package com.lorriza.youchichuxing.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;

public class OrderFinishAdapter$ViewHolder$$ViewBinder<T extends OrderFinishAdapter.ViewHolder>
    implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen inside the unbinder's constructor, so the holder's fields are set
        // before bind returns and before the holder's constructor wires its click listeners.
        return new OrderFinishAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends OrderFinishAdapter.ViewHolder>
        implements Unbinder {
        /**
         * Holds the bound holder until unbind runs. Null afterwards marks the bindings as already
         * cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails if the id is missing or the view is not of the given class. The
            // quoted string names the field in that failure's message. orderListLogo must be a
            // SimpleDraweeView, because the adapter passes it an image URI string.
            target.orderListLogo = finder.findRequiredViewAsType(source, R.id.order_list_logo, "field 'orderListLogo'", SimpleDraweeView.class);
            target.orderListType = finder.findRequiredViewAsType(source, R.id.order_list_type, "field 'orderListType'", TextView.class);
            target.orderListCarno = finder.findRequiredViewAsType(source, R.id.order_list_carno, "field 'orderListCarno'", TextView.class);
            target.orderListShop = finder.findRequiredViewAsType(source, R.id.order_list_shop, "field 'orderListShop'", TextView.class);
            target.orderListStatus = finder.findRequiredViewAsType(source, R.id.order_list_status, "field 'orderListStatus'", TextView.class);
            target.orderListGet = finder.findRequiredViewAsType(source, R.id.order_list_get, "field 'orderListGet'", TextView.class);
            target.orderListReturn = finder.findRequiredViewAsType(source, R.id.order_list_return, "field 'orderListReturn'", TextView.class);
            target.orderListChange = finder.findRequiredViewAsType(source, R.id.order_list_change, "field 'orderListChange'", TextView.class);
            target.orderListGuidance = finder.findRequiredViewAsType(source, R.id.order_list_guidance, "field 'orderListGuidance'", TextView.class);
            // itemType1 is the container of the rental block that the adapter shows for every
            // orderType other than 6.
            target.itemType1 = finder.findRequiredViewAsType(source, R.id.item_type1, "field 'itemType1'", LinearLayout.class);
            target.orderCallCarno = finder.findRequiredViewAsType(source, R.id.order_call_carno, "field 'orderCallCarno'", TextView.class);
            target.orderCallTime = finder.findRequiredViewAsType(source, R.id.order_call_time, "field 'orderCallTime'", TextView.class);
            target.orderCallType = finder.findRequiredViewAsType(source, R.id.order_call_type, "field 'orderCallType'", TextView.class);
            target.orderCallStart = finder.findRequiredViewAsType(source, R.id.order_call_start, "field 'orderCallStart'", TextView.class);
            target.orderCallEnd = finder.findRequiredViewAsType(source, R.id.order_call_end, "field 'orderCallEnd'", TextView.class);
            // itemType2 is the call-order block shown for orderType 6. The adapter attaches its
            // click listener on every bind.
            target.itemType2 = finder.findRequiredViewAsType(source, R.id.item_type2, "field 'itemType2'", RelativeLayout.class);
            target.lineChangeGuide = finder.findRequiredViewAsType(source, R.id.line_change_guide, "field 'lineChangeGuide'", TextView.class);
            // changeGuide and lineChangeGuide are the strip whose visibility the adapter resets on
            // each bind and then hides by order type, status or flag.
            target.changeGuide = finder.findRequiredViewAsType(source, R.id.change_guide, "field 'changeGuide'", LinearLayout.class);
            // itemtype1Btn, orderListGuidance and orderListChange receive their click listeners
            // once, in the holder's constructor, right after this binding.
            target.itemtype1Btn = finder.findRequiredViewAsType(source, R.id.itemtype1_btn, "field 'itemtype1Btn'", LinearLayout.class);
            target.itemType2Btn = finder.findRequiredViewAsType(source, R.id.item_type2_btn, "field 'itemType2Btn'", LinearLayout.class);
            target.ll_start_end = finder.findRequiredViewAsType(source, R.id.ll_start_end, "field 'll_start_end'", LinearLayout.class);
            target.orderCallOrderId = finder.findRequiredViewAsType(source, R.id.order_call_id, "field 'orderCallOrderId'", TextView.class);
            target.orderCallStatus = finder.findRequiredViewAsType(source, R.id.order_call_status, "field 'orderCallStatus'", TextView.class);
            target.tv_order_type = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
            target.tv_order_num = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
            target.tv_use_car_time = finder.findRequiredViewAsType(source, R.id.tv_use_car_time, "field 'tv_use_car_time'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here, since the first call clears target at the end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling each field lets the row views be released even while the holder object
            // itself is still referenced. The order matches the binding order above.
            target.orderListLogo = null;
            target.orderListType = null;
            target.orderListCarno = null;
            target.orderListShop = null;
            target.orderListStatus = null;
            target.orderListGet = null;
            target.orderListReturn = null;
            target.orderListChange = null;
            target.orderListGuidance = null;
            target.itemType1 = null;
            target.orderCallCarno = null;
            target.orderCallTime = null;
            target.orderCallType = null;
            target.orderCallStart = null;
            target.orderCallEnd = null;
            target.itemType2 = null;
            target.lineChangeGuide = null;
            target.changeGuide = null;
            target.itemtype1Btn = null;
            target.itemType2Btn = null;
            target.ll_start_end = null;
            target.orderCallOrderId = null;
            target.orderCallStatus = null;
            target.tv_order_type = null;
            target.tv_order_num = null;
            target.tv_use_car_time = null;

            // Cleared last, so the guard above can tell a finished unbind from a first call.
            this.target = null;
        }
    }
}
