/*
 * Wires the order-submit screen's annotated fields to their views, and later clears them. bind is
 * the entry point: it builds an InnerUnbinder whose constructor looks up each layout id in source
 * through the Finder, casts the view to the declared type and writes it straight into the target
 * activity's field. unbind reverses this by setting each of those fields back to null and dropping
 * the target reference, so a second unbind fails instead of quietly doing nothing. The ids and
 * types here must stay in step with the @BindView declarations in OrderSubmitActivity.
 */
package com.lorriza.youchichuxing.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.view.ExpandableLayout;

/**
 * Generic in T so the same binder serves OrderSubmitActivity and any subclass of it; the bound
 * fields are inherited, so writing them through a subclass instance still reaches them.
 */
public class OrderSubmitActivity$$ViewBinder<T extends OrderSubmitActivity> implements ViewBinder<T> {
    /**
     * Receives the Finder that knows how to search source, which is the activity itself when
     * OrderSubmitActivity calls ButterKnife.bind(this); all lookups happen during this call, not
     * lazily on first use.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle through this class that can release the view
        // references; a caller that discards it cannot null the fields out later.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind. It is static, so it keeps no hidden reference to
     * the outer binder instance.
     */
    protected static class InnerUnbinder<T extends OrderSubmitActivity> implements Unbinder {
        /**
         * Set in the constructor and reset to null at the end of unbind; a null value here is the
         * marker that the bindings were already cleared.
         */
        protected T target;

        /**
         * Every lookup below is required. If an id is missing from the inflated layout, or the
         * view found is not of the requested class, the Finder throws and binding stops at that
         * line, leaving the fields above it set and those after it untouched.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted text only names the field for the exception message; it has no effect on
            // which view is found or where it is stored.
            target.tvOrderTakecar = finder.findRequiredViewAsType(source, R.id.tv_order_takecar, "field 'tvOrderTakecar'", TextView.class);
            target.tvOrderReturncar = finder.findRequiredViewAsType(source, R.id.tv_order_returncar, "field 'tvOrderReturncar'", TextView.class);
            target.tvOrderReturnTime = finder.findRequiredViewAsType(source, R.id.tv_order_returntime, "field 'tvOrderReturnTime'", TextView.class);
            target.tvOrderTakeTime = finder.findRequiredViewAsType(source, R.id.tv_order_taketime, "field 'tvOrderTakeTime'", TextView.class);
            target.rlOrderReturnTime = finder.findRequiredViewAsType(source, R.id.rl_order_returntime, "field 'rlOrderReturnTime'", RelativeLayout.class);
            target.rlOrderTakeTime = finder.findRequiredViewAsType(source, R.id.rl_order_taketime, "field 'rlOrderTakeTime'", RelativeLayout.class);
            target.tvAll = finder.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
            target.tvPay = finder.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
            target.llOrderReturn = finder.findRequiredViewAsType(source, R.id.ll_order_return, "field 'llOrderReturn'", LinearLayout.class);
            // The layout id and the field name differ here; the id is what must exist in the
            // content view, while the field name only matters for the assignment and the error
            // text.
            target.orderPic = finder.findRequiredViewAsType(source, R.id.sdv_order_pic_new, "field 'orderPic'", SimpleDraweeView.class);
            target.ll_confirm = finder.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
            // Cast as LinearLayout, so the view carrying this id must be a LinearLayout or a
            // subclass of it, or the required lookup throws.
            target.rl_privilege_confirm = finder.findRequiredViewAsType(source, R.id.rl_privilege_confirm, "field 'rl_privilege_confirm'", LinearLayout.class);
            target.tvOrderToatal = finder.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderToatal'", TextView.class);
            target.tvPayTotal = finder.findRequiredViewAsType(source, R.id.tv_paytotal, "field 'tvPayTotal'", TextView.class);
            target.tvOrderPaid = finder.findRequiredViewAsType(source, R.id.tv_order_paid, "field 'tvOrderPaid'", TextView.class);
            target.tvOrderDebt = finder.findRequiredViewAsType(source, R.id.tv_order_debt, "field 'tvOrderDebt'", TextView.class);
            target.tvOrderRental = finder.findRequiredViewAsType(source, R.id.tv_order_rental, "field 'tvOrderRental'", TextView.class);
            target.tvOrderService = finder.findRequiredViewAsType(source, R.id.tv_order_service, "field 'tvOrderService'", TextView.class);
            target.tvOrderAssurance = finder.findRequiredViewAsType(source, R.id.tv_order_assurance, "field 'tvOrderAssurance'", TextView.class);
            target.tvOrderDeposit = finder.findRequiredViewAsType(source, R.id.tv_order_deposit, "field 'tvOrderDeposit'", TextView.class);
            target.tvOrderFree = finder.findRequiredViewAsType(source, R.id.tv_order_free, "field 'tvOrderFree'", TextView.class);
            target.tvOrderGive = finder.findRequiredViewAsType(source, R.id.tv_order_give, "field 'tvOrderGive'", TextView.class);
            target.tvOrderTake = finder.findRequiredViewAsType(source, R.id.tv_order_take, "field 'tvOrderTake'", TextView.class);
            target.rlOrderTake = finder.findRequiredViewAsType(source, R.id.rl_order_take, "field 'rlOrderTake'", RelativeLayout.class);
            target.rlOrderGive = finder.findRequiredViewAsType(source, R.id.rl_order_give, "field 'rlOrderGive'", RelativeLayout.class);
            target.rlOrderDebt = finder.findRequiredViewAsType(source, R.id.rl_order_debt, "field 'rlOrderDebt'", RelativeLayout.class);
            target.rlOrderPaid = finder.findRequiredViewAsType(source, R.id.rl_order_paid, "field 'rlOrderPaid'", RelativeLayout.class);
            // The four Switch fields are looked up like any other view; their change listeners are
            // attached later by the activity, not by this binder.
            target.swDeposit = finder.findRequiredViewAsType(source, R.id.sw_deposit, "field 'swDeposit'", Switch.class);
            target.swTake = finder.findRequiredViewAsType(source, R.id.sw_take, "field 'swTake'", Switch.class);
            target.swFree = finder.findRequiredViewAsType(source, R.id.sw_free, "field 'swFree'", Switch.class);
            target.swGive = finder.findRequiredViewAsType(source, R.id.sw_give, "field 'swGive'", Switch.class);
            target.rlOrderFree = finder.findRequiredViewAsType(source, R.id.rl_order_free, "field 'rlOrderFree'", RelativeLayout.class);
            target.rlOrderDeposit = finder.findRequiredViewAsType(source, R.id.rl_order_deposit, "field 'rlOrderDeposit'", RelativeLayout.class);
            target.rlDepositSwitch = finder.findRequiredViewAsType(source, R.id.rl_deposit, "field 'rlDepositSwitch'", RelativeLayout.class);
            target.tvVehNoNew = finder.findRequiredViewAsType(source, R.id.tv_order_number_new, "field 'tvVehNoNew'", TextView.class);
            target.tvBetteryNew = finder.findRequiredViewAsType(source, R.id.tv_bettery_new, "field 'tvBetteryNew'", TextView.class);
            target.tvKillometerNew = finder.findRequiredViewAsType(source, R.id.tv_killometer_new, "field 'tvKillometerNew'", TextView.class);
            target.tvCartypeNew = finder.findRequiredViewAsType(source, R.id.tv_cartype_new, "field 'tvCartypeNew'", TextView.class);
            target.carMoldeNew = finder.findRequiredViewAsType(source, R.id.tv_order_type_new, "field 'carMoldeNew'", TextView.class);
            target.tvSeatNumNew = finder.findRequiredViewAsType(source, R.id.tv_seat_num_new, "field 'tvSeatNumNew'", TextView.class);
            target.tvOrderModernNew = finder.findRequiredViewAsType(source, R.id.tv_order_modern_new, "field 'tvOrderModernNew'", TextView.class);
            target.imgForwardTo2 = finder.findRequiredViewAsType(source, R.id.img_forward_to2, "field 'imgForwardTo2'", ImageView.class);
            target.ll_time = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
            // ExpandableLayout comes from the app's own view package; it is found and cast exactly
            // like the platform widgets, so it too must appear in the layout under this id.
            target.elPay = finder.findRequiredViewAsType(source, R.id.el_pay, "field 'elPay'", ExpandableLayout.class);
            target.tvAllText = finder.findRequiredViewAsType(source, R.id.tv_all_text, "field 'tvAllText'", TextView.class);
            target.tvOrderName = finder.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
            target.mIvQuestionCarRental = finder.findRequiredViewAsType(source, R.id.iv_question_car_rental, "field 'mIvQuestionCarRental'", ImageView.class);
            target.mIvQuestionServiceFee = finder.findRequiredViewAsType(source, R.id.iv_question_service_fee, "field 'mIvQuestionServiceFee'", ImageView.class);
            target.mIvQuestionBaseInsurance = finder.findRequiredViewAsType(source, R.id.iv_question_base_insurance, "field 'mIvQuestionBaseInsurance'", ImageView.class);
            target.mIvQuestionNoDeposit = finder.findRequiredViewAsType(source, R.id.iv_question_no_deposit, "field 'mIvQuestionNoDeposit'", ImageView.class);
            target.mIvQuestionNoMakeup = finder.findRequiredViewAsType(source, R.id.iv_question_no_makeup, "field 'mIvQuestionNoMakeup'", ImageView.class);
            target.mIvQuestionSendCar = finder.findRequiredViewAsType(source, R.id.iv_question_send_car, "field 'mIvQuestionSendCar'", ImageView.class);
            target.mIvQuestionTakeCar = finder.findRequiredViewAsType(source, R.id.iv_question_take_car, "field 'mIvQuestionTakeCar'", ImageView.class);
            target.el_company = finder.findRequiredViewAsType(source, R.id.el_company, "field 'el_company'", ExpandableLayout.class);
            target.tvElec = finder.findRequiredViewAsType(source, R.id.tv_elec, "field 'tvElec'", TextView.class);
            target.kilo = finder.findRequiredViewAsType(source, R.id.kilo, "field 'kilo'", TextView.class);
            target.imgForwardTo = finder.findRequiredViewAsType(source, R.id.img_forward_to, "field 'imgForwardTo'", ImageView.class);
            target.img_elec = finder.findRequiredViewAsType(source, R.id.img_elec, "field 'img_elec'", ImageView.class);
            target.mLayoutServiceFee = finder.findRequiredViewAsType(source, R.id.act_order_submit_layout_service_fee, "field 'mLayoutServiceFee'", RelativeLayout.class);
            target.mLayoutBasicInsuranceFee = finder.findRequiredViewAsType(source, R.id.act_order_submit_layout_basic_insurance_fee, "field 'mLayoutBasicInsuranceFee'", RelativeLayout.class);
            target.mLayoutCarRent = finder.findRequiredViewAsType(source, R.id.act_order_submit_layout_car_rent, "field 'mLayoutCarRent'", RelativeLayout.class);
            // This field binds to the ll_head_pay id; changing the id in the layout or in the
            // annotation alone would break the match this line depends on.
            target.mLayoutPredictFee = finder.findRequiredViewAsType(source, R.id.ll_head_pay, "field 'mLayoutPredictFee'", LinearLayout.class);
            target.mLayoutCarPoint = finder.findRequiredViewAsType(source, R.id.act_order_submit_layout_car_point, "field 'mLayoutCarPoint'", RelativeLayout.class);
            target.mTextCarPoint = finder.findRequiredViewAsType(source, R.id.tv_order_car_point, "field 'mTextCarPoint'", TextView.class);
            target.mLayoutRentCarFee = finder.findRequiredViewAsType(source, R.id.act_order_submit_layout_rent_car_fee, "field 'mLayoutRentCarFee'", RelativeLayout.class);
            target.mTextRentCarFee = finder.findRequiredViewAsType(source, R.id.tv_order_rent_car, "field 'mTextRentCarFee'", TextView.class);
            target.mTextBJMPFee = finder.findRequiredViewAsType(source, R.id.act_order_submit_text_bjmp_money, "field 'mTextBJMPFee'", TextView.class);
            target.mLayoutBJMPFee = finder.findRequiredViewAsType(source, R.id.act_order_submit_layout_bjmp_money, "field 'mLayoutBJMPFee'", RelativeLayout.class);
            // Last lookup; once the constructor returns without throwing, every field listed above
            // holds a non-null view of its declared type.
            target.mImageBtnRentCarFee = finder.findRequiredViewAsType(source, R.id.iv_question_ren_car_fee, "field 'mImageBtnRentCarFee'", ImageView.class);
        }

        /**
         * Meant to be called at most once per bind, and it touches only the fields the constructor
         * assigned.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws instead of writing nulls into an
            // activity this unbinder no longer tracks.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clearing each field lets the views and their hierarchy be collected once the
            // activity is gone; any code that reads these fields after unbind gets null.
            target.tvOrderTakecar = null;
            target.tvOrderReturncar = null;
            target.tvOrderReturnTime = null;
            target.tvOrderTakeTime = null;
            target.rlOrderReturnTime = null;
            target.rlOrderTakeTime = null;
            target.tvAll = null;
            target.tvPay = null;
            target.llOrderReturn = null;
            target.orderPic = null;
            target.ll_confirm = null;
            target.rl_privilege_confirm = null;
            target.tvOrderToatal = null;
            target.tvPayTotal = null;
            target.tvOrderPaid = null;
            target.tvOrderDebt = null;
            target.tvOrderRental = null;
            target.tvOrderService = null;
            target.tvOrderAssurance = null;
            target.tvOrderDeposit = null;
            target.tvOrderFree = null;
            target.tvOrderGive = null;
            target.tvOrderTake = null;
            target.rlOrderTake = null;
            target.rlOrderGive = null;
            target.rlOrderDebt = null;
            target.rlOrderPaid = null;
            target.swDeposit = null;
            target.swTake = null;
            target.swFree = null;
            target.swGive = null;
            target.rlOrderFree = null;
            target.rlOrderDeposit = null;
            target.rlDepositSwitch = null;
            target.tvVehNoNew = null;
            target.tvBetteryNew = null;
            target.tvKillometerNew = null;
            target.tvCartypeNew = null;
            target.carMoldeNew = null;
            target.tvSeatNumNew = null;
            target.tvOrderModernNew = null;
            target.imgForwardTo2 = null;
            target.ll_time = null;
            target.elPay = null;
            target.tvAllText = null;
            target.tvOrderName = null;
            target.mIvQuestionCarRental = null;
            target.mIvQuestionServiceFee = null;
            target.mIvQuestionBaseInsurance = null;
            target.mIvQuestionNoDeposit = null;
            target.mIvQuestionNoMakeup = null;
            target.mIvQuestionSendCar = null;
            target.mIvQuestionTakeCar = null;
            target.el_company = null;
            target.tvElec = null;
            target.kilo = null;
            target.imgForwardTo = null;
            target.img_elec = null;
            target.mLayoutServiceFee = null;
            target.mLayoutBasicInsuranceFee = null;
            target.mLayoutCarRent = null;
            target.mLayoutPredictFee = null;
            target.mLayoutCarPoint = null;
            target.mTextCarPoint = null;
            target.mLayoutRentCarFee = null;
            target.mTextRentCarFee = null;
            target.mTextBJMPFee = null;
            target.mLayoutBJMPFee = null;
            target.mImageBtnRentCarFee = null;

            // Dropped last, after every field is cleared, so the guard above only trips once the
            // full clear has finished.
            this.target = null;
        }
    }
}
