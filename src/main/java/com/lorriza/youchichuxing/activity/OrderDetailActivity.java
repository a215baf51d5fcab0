/*
 * Shows one rental order. The intent supplies the order number, a display flag, a starting status,
 * the order type and a plate number. initData starts a details request and lays out the action
 * buttons from orderStatus. The response fills in times, addresses, fees, add-ons, vehicle data
 * and a list of traffic violations. It also replaces orderStatus, vehNo and publishVehicleId,
 * which onClick then uses to open the payment, vehicle-control, contract, invoice or route
 * screens. Returning to the activity after it was stopped reloads the details and redraws the
 * buttons from the server status. Both network calls show a loading dialog only when no answer
 * arrives within one second, coordinated through the shared dismissable flag.
 */
package com.lorriza.youchichuxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.utils.ActivityStackManager;
import com.dashen.dependencieslib.utils.LoadingDialogManager;
import com.dashen.dependencieslib.utils.NumberUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.CancelOrderRequest;
import com.lorriza.youchichuxing.net.result.OrderDetails;
import com.lorriza.youchichuxing.utils.CommonUtils;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;
import com.lorriza.youchichuxing.view.ExpandableLayout;
import com.lorriza.youchichuxing.view.MyListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Read from the intent extra flag, default 0. bindDetails uses it only to choose how
     * orderPayNum is filled. With 1, the prepay or the debt is shown depending on status; with any
     * other value, a positive balance is shown, or the no-money text otherwise.
     */
    private int flag;
    /**
     * Starts as the intent's status, or 6 when that extra is missing. Each successful non-empty
     * load replaces it with the server status. updateStatusViews, getPayLabel and onClick all
     * branch on it.
     */
    private int orderStatus;
    /**
     * Vehicle id saved from the response and passed to CarControllerActivity. It stays 0 until a
     * load succeeds, and the control branch also waits for orderDetails.
     */
    private int publishVehicleId;
    /**
     * Plate number, first from the intent and later overwritten near the end of bindDetails with
     * the response's value. Case 1 of updateStatusViews shows the confirm bar only when it is
     * non-empty, and both payment branches forward it.
     */
    private String vehNo;
    /**
     * Taken only from the intent and never changed. It keys the details request and the cancel
     * request, and the cancel icon does nothing while it is empty.
     */
    private String orderNo;
    /**
     * Debt still owed, computed in bindDetails as needPay minus prepay. It can be zero or negative
     * when the prepay covers the total.
     */
    private double balancePay;
    /**
     * Order type from the intent, default 0, used by updateStatusViews and forwarded to payment. A
     * load never updates it; code that needs the server's type reads orderDetails instead.
     */
    private int orderType;
    /**
     * These rows and texts are found by plain findViewById in initView because they carry no
     * BindView annotation. bindDetails hides the mileage and battery rows when the server reports
     * an unknown value.
     */
    private RelativeLayout mileRow;
    private RelativeLayout electricRow;
    private TextView electricLabel;
    /**
     * Fee section that bindDetails makes visible for certain order types and for statuses 3 to 6.
     * Nothing in this class hides it again, so once shown it stays visible across reloads.
     */
    private ExpandableLayout expandFee;

    private TextView batteryText; //电量
    private TextView mileageText; //里程
    private TextView seatNumText; //座位数
    private TextView noBreakruleText; //无违章提示
    private MyListView breakruleList; //违章列表
    private RelativeLayout noBreakruleLayout;

    //违章列表数据
    List<OrderDetails.ViolationListBean> violationList;
    /**
     * Reason box of the most recently opened cancel dialog. It is kept in a field because
     * cancelOrder reads its text when the dialog's OK is tapped. It is null until showCancelDialog
     * runs.
     */
    private EditText reasonEdit;

    /**
     * Order matters here. setContentView must inflate the layout before ButterKnife.bind and the
     * findViewById calls can find anything. initListener must run after bind, because it
     * dereferences the bound fields.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mileRow = (RelativeLayout) findViewById(R.id.rl_mile);
        electricRow = (RelativeLayout) findViewById(R.id.rl_electric);
        electricLabel = (TextView) findViewById(R.id.tv_text);
        expandFee = (ExpandableLayout) findViewById(R.id.expand_fee);
        batteryText = (TextView) findViewById(R.id.tv_bettery);
        seatNumText = (TextView) findViewById(R.id.tv_seat_num);
        mileageText = (TextView) findViewById(R.id.tv_killometer);
        noBreakruleText = (TextView) findViewById(R.id.tv_no_breakrule);
        noBreakruleLayout = (RelativeLayout) findViewById(R.id.ll_no_breakrule);
        breakruleList = (MyListView) findViewById(R.id.lv_breakrule);

        setTitleText(getString(R.string.str_order_details));
        setTitleBarColor(getResources().getColor(R.color.white));
        initListener();
    }

    /**
     * Sends clicks on the confirm button, the contract and invoice rows, and the question icons to
     * this activity's onClick, which tells them apart by view id.
     */
    private void initListener() {
        btnConfirmUse.setOnClickListener(this);
        lookContract.setOnClickListener(this);
        askForInvoice.setOnClickListener(this);
        mIvQuestionCarRental.setOnClickListener(this);
        mIvQuestionServiceFee.setOnClickListener(this);
        mIvQuestionBaseInsurance.setOnClickListener(this);
        mIvQuestionNoDeposit.setOnClickListener(this);
        mIvQuestionNoMakeup.setOnClickListener(this);
        mIvQuestionSendCar.setOnClickListener(this);
        mIvQuestionTakeCar.setOnClickListener(this);
    }

    /**
     * Runs when the activity comes back after being stopped. It reloads with isRestart true, so
     * bindDetails also redraws the buttons for the status the server now reports.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadOrderDetails(true);
    }

    @Override
    protected void initData() {
        // orderNo keys both the details request and cancellation. A missing status extra defaults
        // to 6, a completed order, which hides the confirm bar in updateStatusViews.
        orderNo = getIntent().getStringExtra("orderNo");
        flag = getIntent().getIntExtra("flag", 0);
        orderStatus = getIntent().getIntExtra("status", 6);
        orderType = getIntent().getIntExtra("orderType", 0);
        vehNo = getIntent().getStringExtra("vehNo");
        // Starts the details request. With isRestart false the response never calls
        // updateStatusViews, so the call below fixes the button layout from whatever orderStatus
        // holds when it runs. That layout then stays until a restart reload.
        loadOrderDetails(false);

        //根据订单状态初始化按钮
        updateStatusViews();
    }

    /**
     * Sets the button text and the visibility of the confirm bar, payment row, cancel icon,
     * invoice row and sale row for orderStatus. Each case changes only the views it names and
     * resets nothing else. After a status change, a view left visible by an earlier call keeps
     * that state unless the new case sets it. Values outside 0 to 7 change nothing.
     */
    private void updateStatusViews() {
        switch (orderStatus) {
            case 0://待支付
                orderPayType.setText(R.string.str_total);
                btnConfirmUse.setText(R.string.str_pay_submit);
                rlConfirm.setVisibility(View.VISIBLE);
                llOrderPay.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.ic_delete);
                ivRight.setVisibility(View.VISIBLE);
                break;

            case 1://已预约
                llOrderPay.setVisibility(View.GONE);
                // Types 0, 1 and 2 always get the vehicle-control button. Any other type shows the
                // confirm bar only once a plate number is known. On a reload this runs before
                // bindDetails copies the new plate into vehNo, so it sees the previous value.
                if (orderType == 0 || orderType == 1 || orderType == 2) {
                    btnConfirmUse.setText(R.string.controal_car);
                    rlConfirm.setVisibility(View.VISIBLE);
                    ivRight.setImageResource(R.mipmap.ic_delete);
                    ivRight.setVisibility(View.VISIBLE);
                    askForInvoice.setVisibility(View.GONE);
                } else {
                    btnConfirmUse.setText(R.string.user_ok);
                    ivRight.setImageResource(R.mipmap.ic_delete);
                    ivRight.setVisibility(View.VISIBLE);
                    askForInvoice.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(vehNo)) {
                        rlConfirm.setVisibility(View.GONE);
                    } else {
                        rlConfirm.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 2://用车中
                // Status 2 leaves the cancel icon as it was. bindDetails hides ivRight for this
                // status once data arrives.
                rightView.setVisibility(View.VISIBLE);
                btnConfirmUse.setText(R.string.str_use);
                rlConfirm.setVisibility(View.VISIBLE);
                askForInvoice.setVisibility(View.GONE);
                break;

            // Statuses 3 to 6 label the right-hand title button with the view-trip text. onClick's
            // tv_right branch opens the route screen once details are loaded.
            case 3://待付欠款
                orderPayType.setText(R.string.debt_text);
                btnConfirmUse.setText(R.string.str_pay_submit);
                rlConfirm.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                llOrderPay.setVisibility(View.VISIBLE);
                askForInvoice.setVisibility(View.GONE);
                //右上角查看行程按钮
                setRightText("查看行程", R.color.btn);
                rl_sale.setVisibility(View.GONE);
                break;

            // Status 4 hides the confirm bar, cancel icon and invoice row but still offers the
            // trip view and the sale row.
            case 4:
                rlConfirm.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                //右上角查看行程按钮
                setRightText("查看行程", R.color.btn);
                // Made visible here, but bindDetails hides rl_sale again after its status switch
                // whenever the event price is zero.
                rl_sale.setVisibility(View.VISIBLE);
                break;

            case 5://待处理
                btnConfirmUse.setText(R.string.str_violation);
                rlConfirm.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                //右上角查看行程按钮
                setRightText("查看行程", R.color.btn);
                rl_sale.setVisibility(View.VISIBLE);
                break;

            case 6://订单完成
                rlConfirm.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                //右上角查看行程按钮
                setRightText("查看行程", R.color.btn);
                rl_sale.setVisibility(View.VISIBLE);
                break;

            // Cancelled orders get no actions, and this case sets no trip text.
            case 7://取消订单
                rlConfirm.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                askForInvoice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The fields from here on are assigned by the generated binder during ButterKnife.bind in
     * initView and are null before that. They cannot be private, because the binder writes them
     * directly from the same package.
     */
    @BindView(R.id.details_order_no)
    TextView detailsOrderNo;
    @BindView(R.id.get_car_time)
    TextView getCarTime;
    @BindView(R.id.act_order_detail_layout_get_car_time)
    RelativeLayout mLayoutGetCarTime;
    @BindView(R.id.return_car_time)
    TextView returnCarTime;
    @BindView(R.id.act_order_detail_layout_return_car_time)
    RelativeLayout mLayoutReturnCarTime;
    @BindView(R.id.get_car_address)
    TextView getCarAddress;
    @BindView(R.id.return_car_address)
    TextView returnCarAddress;
    @BindView(R.id.rent_car_money)
    TextView rentCarMoney;
    @BindView(R.id.basic_insurance)
    TextView basicInsurance;
    @BindView(R.id.switch_no_pledge)
    Switch switchNoPledge;
    @BindView(R.id.cash_pledge)
    TextView cashPledge;
    @BindView(R.id.switch_franchise)
    Switch switchFranchise;
    @BindView(R.id.franchise_fees)
    TextView franchiseFees;
    @BindView(R.id.switch_send_visit)
    Switch switchSendVisit;
    @BindView(R.id.switch_get_visit)
    Switch switchGetVisit;
    @BindView(R.id.btn_confirm_use)
    Button btnConfirmUse;
    @BindView(R.id.order_logo_details)
    SimpleDraweeView orderLogoDetails;
    @BindView(R.id.btn_show_fee)
    RelativeLayout btnShowFee;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.order_scroll)
    ScrollView orderScroll;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.rl_sale)
    RelativeLayout rl_sale;
    @BindView(R.id.ll_currentdata)
    LinearLayout ll_currentdata;
    @BindView(R.id.user_car_time)
    TextView userCarTime;
    @BindView(R.id.user_car_mile)
    TextView userCarMile;
    @BindView(R.id.use_car_fee)
    TextView useCarFee;
    @BindView(R.id.tv_speed_type)
    TextView tvSpeedType;
    @BindView(R.id.tv_send_fee)
    TextView tvSendFee;
    @BindView(R.id.ll_send_car)
    LinearLayout llSendCar;
    @BindView(R.id.tv_get_fee)
    TextView tvGetFee;
    @BindView(R.id.ll_get_car)
    LinearLayout llGetCar;
    @BindView(R.id.ll_no_cashpledge)
    LinearLayout llNoCashpledge;
    @BindView(R.id.ll_cash_pledge)
    LinearLayout llCashPledge;
    @BindView(R.id.ll_no_compensate)
    LinearLayout llNoCompensate;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_event)
    TextView tv_event;
    @BindView(R.id.fee_sale)
    TextView fee_sale;
    @BindView(R.id.money_total)
    TextView moneyTotal;
    /**
     * Label beside the total. For statuses 0 to 2, bindDetails sets it to the estimated-cost text
     * only when no hourly prepay was taken. For 3 to 7 it always shows the cost-total text.
     */
    @BindView(R.id.tv_to_right)
    TextView tvMoneyHint;
    @BindView(R.id.order_payment)
    TextView orderPayment;
    @BindView(R.id.order_debt)
    TextView orderDebt;
    @BindView(R.id.ll_payment)
    LinearLayout llPayment;
    @BindView(R.id.ll_debt)
    LinearLayout llDebt;
    /**
     * Container of the confirm button. updateStatusViews alone decides whether it is shown.
     */
    @BindView(R.id.rl_confirm)
    LinearLayout rlConfirm;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_pay_type)
    TextView orderPayType;
    @BindView(R.id.order_pay_num)
    TextView orderPayNum;
    @BindView(R.id.ll_order_pay)
    LinearLayout llOrderPay;
    @BindView(R.id.look_contract)
    RelativeLayout lookContract;
    @BindView(R.id.ask_for_invoice)
    RelativeLayout askForInvoice;
    @BindView(R.id.type_invoice_order)
    TextView typeInvoiceOrder;
    @BindView(R.id.vh_no)
    LinearLayout vh_no;
    @BindView(R.id.iv_question_car_rental)
    ImageView mIvQuestionCarRental;
    @BindView(R.id.iv_question_service_fee)
    ImageView mIvQuestionServiceFee;
    @BindView(R.id.iv_question_base_insurance)
    ImageView mIvQuestionBaseInsurance;
    @BindView(R.id.iv_question_no_deposit)
    ImageView mIvQuestionNoDeposit;
    @BindView(R.id.iv_question_no_makeup)
    ImageView mIvQuestionNoMakeup;
    @BindView(R.id.iv_question_send_car)
    ImageView mIvQuestionSendCar;
    @BindView(R.id.iv_question_take_car)
    ImageView mIvQuestionTakeCar;
    @BindView(R.id.tv_money_not_in_return_area)
    TextView mTvMoneyNotInReturnArea;
    @BindView(R.id.ll_not_in_return_area)
    LinearLayout mLlNotInReturnArea;
    @BindView(R.id.tv_money_park)
    TextView mTvMoneyPark;
    @BindView(R.id.ll_money_park)
    LinearLayout mLlMoneyPark;

    @BindView(R.id.rl_contract)
    RelativeLayout rl_contract;
    @BindView(R.id.ex_company)
    ExpandableLayout ex_company;
    /**
     * Most branches read orderDetails, which stays null until a load succeeds, or again after an
     * empty response; until then they do nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatch is by view id. The dialogs that quote bound TextViews show whatever text those
        // views hold, which is the layout's default until a load fills them.
        switch (v.getId()) {
            case R.id.ask_for_invoice://申请发票
                if (orderDetails == null) break;
                // bundle is declared in this first case. All cases of a switch share one scope, so
                // the later cases reuse the variable with plain assignment. Moving this case would
                // require moving the declaration too.
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderDetails.getOrderNo());
                bundle.putInt("invoiceStatus", orderDetails.getInvoiceStatus());
                openActivity(AskForInvoiceActivity.class, bundle);
                break;

            case R.id.btn_confirm_use://用车或付款
                // Sent for every tap on the confirm button, before the status check. Statuses 4, 6
                // and 7, and taps made before loading, still produce the event.
                CommonUtils.UmengMap(OrderDetailActivity.this, "findVeh_useVeh_vehManage_return_confirm_payment", "status", "" + orderStatus);
                switch (orderStatus) {
                    // Pays the prepayment: money is the prepay as text and typeFlag is "1".
                    // balance carries the total-fee string unchanged. orderType here is the
                    // intent's value, not the response's.
                    case 0: //去支付
                        if (orderDetails == null) break;
                        bundle = new Bundle();
                        bundle.putString("money", "" + orderDetails.getPrepay());
                        bundle.putString("orderNo", orderDetails.getOrderNo());
                        bundle.putString("tag", "OrderDetailActivity");
                        bundle.putString("typeFlag", "1");
                        bundle.putString("vehNo", vehNo);
                        bundle.putString("orderType", "" + orderType);
                        bundle.putString("balance", orderDetails.getTotalFee());
                        openActivity(RechargePayActivity.class, bundle);
                        break;

                    // Statuses 1 and 2 share this branch. The vehicle screen gets the saved
                    // vehicle id plus the response's order number, type, status and take-car flag.
                    case 1://控制车辆
                    case 2://控制车辆
                        if (orderDetails == null) break;
                        CarControllerActivity.start(OrderDetailActivity.this,
                                publishVehicleId, orderDetails.getOrderNo(),
                                orderDetails.getOrderType(),
                                orderDetails.getStatus(), orderDetails.getIsComeTakeCar());
                        break;

                    // Pays the outstanding debt. money is balancePay turned into text by
                    // concatenation; for example, needPay 150 and prepay 100 give balancePay 50.0
                    // and money "50.0". The number sent is the pay order number rather than the
                    // order number, and typeFlag is "3".
                    case 3: //支付欠款
                        if (orderDetails == null) break;
                        bundle = new Bundle();
                        bundle.putString("money", "" + balancePay);
                        bundle.putString("vehNo", vehNo);
                        bundle.putString("orderNo", orderDetails.getPayOrderNo());
                        bundle.putString("orderType", "" + orderType);
                        bundle.putString("tag", "OrderDetailActivity");
                        bundle.putString("typeFlag", "3");
                        bundle.putString("balance", orderDetails.getTotalFee());
                        openActivity(RechargePayActivity.class, bundle);
                        break;

                    // Opens the violations screen without extras, so this works even before the
                    // details have loaded.
                    case 5: //查看违章
                        openActivity(TrafficViolationActivity.class);
                        break;
                }
                break;

            case R.id.look_contract:// 查看合同
                if (orderDetails == null) break;
                Intent intent = new Intent(OrderDetailActivity.this, LookContractActivity.class);
                intent.putExtra("orderNo", orderDetails.getOrderNo());
                startActivity(intent);
                break;

            // Rental breakdown. For statuses 0 to 2 the dialog shows only the time and mileage
            // fees. For later statuses, each fee line is preceded by the duration or mileage used.
            // The embedded newlines put each label on its own line, and getPayLabel names the fee
            // as prepaid or actually paid.
            case R.id.iv_question_car_rental:
                if (orderDetails != null) {
                    switch (orderStatus) {
                        case 0:
                        case 1:
                        case 2:
                            showQuestionDialog("车辆租金",
                                    "时长费（" + getPayLabel() + "）：",
                                    NumberUtils.formatAmountText(orderDetails.getTimeMoney()),
                                    "里程费（" + getPayLabel() + "）：",
                                    NumberUtils.formatAmountText(orderDetails.getMileageMoney()),
                                    true);
                            break;
                        default:
                            showQuestionDialog("车辆租金",
                                    "用车时长：" + orderDetails.getOrderTimeLen() + "\n" + "时长费（" + getPayLabel() + "）：",
                                    NumberUtils.formatAmountText(orderDetails.getTimeMoney()) + "\n",
                                    "用车里程：" + orderDetails.getOrderMileage() + "\n" + "里程费（" + getPayLabel() + "）：",
                                    NumberUtils.formatAmountText(orderDetails.getMileageMoney()),
                                    true);
                            break;
                    }
                }
                break;

            // Takes the amount from tvServiceFee's current text. Before a load, the dialog
            // therefore repeats the layout's placeholder.
            case R.id.iv_question_service_fee:
                showQuestionDialog("服务费",
                        "单次订单：",
                        tvServiceFee.getText().toString(),
                        "",
                        "",
                        true);
                break;

            // isCenter is false here, so the content block gets vertical rather than horizontal
            // centring.
            case R.id.iv_question_base_insurance:
                showQuestionDialog("基本保险",
                        "必选，只需承担一定金额以内的车辆损失费，当前收费：",
                        basicInsurance.getText().toString(),
                        "",
                        "",
                        false);
                break;

            case R.id.iv_question_no_deposit:
                showQuestionDialog("免押金",
                        "用户可使用保证金来抵扣每次的租车押金。保证金一直有效，在最后一次租车完成15天后，用户可以直接通过APP申请退回保证金，申请后15个工作日内，保证金原路退回至用户。",
                        "",
                        "",
                        "",
                        false);
                break;

            // The fee goes on the second line and the first line's content is empty, so the red
            // span on line one covers nothing.
            case R.id.iv_question_no_makeup:
                showQuestionDialog("不计免赔险",
                        "客户不必承担保险范围内的任何赔偿",
                        "",
                        "单次订单：",
                        franchiseFees.getText().toString(),
                        false);
                break;

            case R.id.iv_question_send_car:
                showQuestionDialog("送车上门",
                        "指定范围内，可有偿送车上门，超出范围，不提供该服务",
                        "",
                        "",
                        "",
                        false);
                break;

            case R.id.iv_question_take_car:
                showQuestionDialog("上门取车",
                        "指定范围内，可有偿上门取车，超出范围，不提供该服务",
                        "",
                        "",
                        "",
                        false);
                break;

            // Needs both the intent's orderNo and loaded details, because cancelOrder reads the
            // order type from orderDetails.
            case R.id.iv_right://取消订单
                if (!TextUtils.isEmpty(orderNo) && orderDetails != null)
                    showCancelDialog();
                break;

            case R.id.tv_right://查看行程
                // Requires a loaded order with a number. The route screen receives it under the
                // key OrderNo, capitalised, unlike the orderNo key the other screens use.
                if (orderDetails != null && orderDetails.getOrderNo() != null) {
                    CommonUtils.UmengMap(OrderDetailActivity.this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share", "tag", "orderDetails");
                    bundle = new Bundle();
                    bundle.putString("OrderNo", orderDetails.getOrderNo());
                    openActivity(RouteDetailActivity.class, bundle);

                }
                break;
        }
    }

    /**
     * Statuses 0 to 2 are labelled prepaid (预付), and every other value actually paid (实付). The
     * label is used inside the fee labels of the rental dialog.
     */
    private String getPayLabel() {
        String label;
        switch (orderStatus) {
            case 0:
            case 1:
            case 2:
                label = "预付";
                break;

            default:
                label = "实付";
                break;
        }
        return label;
    }

    /**
     * Builds a one-off explanation dialog. message plus content form the first line, with content
     * in red; message1 plus content1 form an optional second line. None of the strings may be
     * null, since their lengths set the span bounds. An empty message1 hides the second line.
     */
    private void showQuestionDialog(String title, String message, String content, String message1, String content1, boolean isCenter) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog_question_explain, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // show comes before setContentView because AlertDialog builds its own layout when it is
        // first shown, which would replace a view set earlier. showCancelDialog uses the same
        // order.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView titleView = (TextView) layout.findViewById(R.id.tv_dialog_title);
        TextView messageView1 = (TextView) layout.findViewById(R.id.tv_dialog_message1);
        TextView messageView2 = (TextView) layout.findViewById(R.id.tv_dialog_message2);
        LinearLayout contentLayout = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
        TextView okView = (TextView) layout.findViewById(R.id.tv_ok);

        titleView.setText(title);

        SpannableStringBuilder builder1 = new SpannableStringBuilder(message + content);
        // Colours exactly the content part. With a 5-character message and a 6-character content,
        // the span runs from index 5 to 11, the end of the text. An empty content gives a span
        // that covers nothing.
        builder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                message.length(),
                message.length() + content.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageView1.setText(builder1);
        // Both message lines are centred horizontally regardless of isCenter; isCenter only
        // affects the enclosing content layout.
        messageView1.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView2.setGravity(Gravity.CENTER_HORIZONTAL);

        if (!TextUtils.isEmpty(message1)) {
            SpannableStringBuilder builder2 = new SpannableStringBuilder(message1 + content1);
            builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                    message1.length(),
                    message1.length() + content1.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageView2.setText(builder2);
        } else {
            messageView2.setVisibility(View.GONE);
        }

        if (isCenter) {
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        }

        // The OK text only dismisses. The dialog holds no state, and a fresh one is built on each
        // tap.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //取消订单确认dialog
    private void showCancelDialog() {
        // Inflates the edit-text dialog layout, whose reason box cancelOrder later reads through
        // the reasonEdit field.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(OrderDetailActivity.this)
                .inflate(R.layout.custom_dialog_et, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(layout);
        TextView tv_dialog_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        TextView dialog_cancel = (TextView) layout.findViewById(R.id.dialog_cancel);
        TextView dialog_ok = (TextView) layout.findViewById(R.id.dialog_ok);
        // Each new dialog replaces this field, so cancelOrder always reads the reason from the
        // most recently opened dialog.
        reasonEdit = (EditText) layout.findViewById(R.id.et_reason);
        tv_dialog_message.setText("您确定要取消订单吗？");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.UmengMap(OrderDetailActivity.this, "order_cancle", "tag", "orderdetails");
                // cancelOrder reads the reason text at its start, before the dismiss below. The
                // request itself carries on after the dialog is gone.
                cancelOrder();
                mAlertDialog.dismiss();

            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

    }

    //取消订单
    private void cancelOrder() {
        // Precondition: orderDetails is loaded and reasonEdit is set. Both hold when this is
        // reached through the cancel icon and its dialog.
        String reason = reasonEdit.getText().toString().trim();
        final long startTime = System.currentTimeMillis();
        // Delayed loading dialog. The flag is raised, and a runnable posted for 1000 ms shows the
        // dialog only if the flag is still up; the callbacks then lower it or dismiss. A reply at
        // 400 ms lowers the flag, so nothing appears. A reply at 1500 ms finds the dialog already
        // shown and dismisses it.
        dismissable = true;
        new Handler().postDelayed(new Runnable() {//1秒后显示加载框
            @Override
            public void run() {
                if (dismissable) {
                    LoadingDialogManager.getInstance().show(OrderDetailActivity.this);
                }
            }
        }, 1000);
        // Order type 6 sends type "2" with the order number as the fourth argument and an empty
        // fifth. Every other type sends "1" with the number as the fifth argument instead. The
        // type comes from the loaded details, not the intent's orderType.
        CancelOrderRequest request = null;
        if (orderDetails.getOrderType() == 6) {
            request = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "2", orderNo, "", ServerApi.TRACKID, reason);
        } else {
            request = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, ServerApi.TRACKID, reason);
        }
        netManager.getData(ServerApi.Api.CANCEL_CALL_CAR, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                if (System.currentTimeMillis() - startTime < 1000) {//在1秒内返回回来的，那么就去除dialog
                    dismissable = false;//执行线程不显示dialog
                } else {//dialog消失
                    LoadingDialogManager.getInstance().dismiss(OrderDetailActivity.this);
                }
                // On success, the home screen is told to refresh through a broadcast whose action
                // is Constants.loginKey, with refreshHome true. This screen is then finished
                // through the stack manager.
                Intent intent = new Intent();//通知首页刷新
                intent.setAction(Constants.loginKey);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);
                ActivityStackManager.getInstance().finishActivity(OrderDetailActivity.this);
            }

            // An error only clears the loading state and leaves the screen open. This method shows
            // no toast itself; only onMessage below does.
            @Override
            public void onErrors(String code, String msg) {
                if (System.currentTimeMillis() - startTime < 1000) {//在1秒内返回回来的，那么就去除dialog
                    dismissable = false;//执行线程不显示dialog
                } else {//dialog消失
                    LoadingDialogManager.getInstance().dismiss(OrderDetailActivity.this);
                }
            }

            @Override
            public void onMessage(String code, String msg) {
                super.onMessage(code, msg);
                ToastUtils.show(OrderDetailActivity.this,msg);
            }
        });
    }

    /**
     * Latest response body, assigned in bindDetails before its null check. cancelOrder and most
     * onClick branches read it.
     */
    private OrderDetails orderDetails;
    /**
     * Shared by cancelOrder and loadOrderDetails; each sets it true as it starts, and a fast
     * response sets it false so that request's delayed runnable shows no dialog.
     */
    private boolean dismissable = true;
    private boolean requestPending = false;

    /**
     * Fetches the order by orderNo and fills the screen in bindDetails. isRestart true
     * additionally re-runs updateStatusViews with the server status. It uses the same one-second
     * loading-dialog scheme as cancelOrder.
     */
    private void loadOrderDetails(final boolean isRestart) {
        final long startTime = System.currentTimeMillis();
        dismissable = true;
        new Handler().postDelayed(new Runnable() {//1秒后显示加载框
            @Override
            public void run() {
                if (dismissable) {
                    LoadingDialogManager.getInstance().show(OrderDetailActivity.this);
                }
            }
        }, 1000);
        // AskForInvoiceRequest serves here as the carrier of user id, token and order number for
        // the details call.
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_ORDER_DETAILS, request, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails bean, Call call, Response response) {
                // All filling is done in bindDetails, so the timing check and the view updates
                // stay together.
                bindDetails(bean,call,response);

            }

            // Fills the sections from the response in a fixed order: fee extras, order number,
            // status labels, sale row, times, delivery options, insurance and deposit, payment
            // amounts, vehicle data, violations and invoice state. A null bean only clears
            // orderDetails and leaves the views as they were.
            public void bindDetails(OrderDetails bean, Call call, Response response){
                if (System.currentTimeMillis() - startTime < 1000) {//在1秒内返回回来的，那么就去除dialog
                    dismissable = false;//执行线程不显示dialog
                } else {//dialog消失
                    LoadingDialogManager.getInstance().dismiss(OrderDetailActivity.this);
                }
                try {
                    orderDetails = bean;
                    if (bean != null) {
                        // needPayNo is true when no hourly prepay was taken. Statuses 0 to 2 then
                        // label the total as an estimate and show no payment.
                        boolean needPayNo = orderDetails.getHourRentPrepay() == 0;

                        // Shows the fee section for order types 3, 4, 5, 13 and 14 regardless of
                        // status. The status switch below also shows it for statuses 3 to 6.
                        if (orderDetails.getOrderType() == 13 || orderDetails.getOrderType() == 14
                                || orderDetails.getOrderType() == 3
                                || orderDetails.getOrderType() == 4
                                || orderDetails.getOrderType() == 5) {
                            expandFee.setVisibility(View.VISIBLE);
                        }
                        // The extra-charge rows appear only for positive amounts and are never
                        // hidden here. A reload in which a charge has dropped away leaves its row
                        // visible.
                        if (NumberUtils.parseDouble(orderDetails.getAddedPay()) > 0) {
                            mLlNotInReturnArea.setVisibility(View.VISIBLE);
                            mTvMoneyNotInReturnArea.setText(NumberUtils.formatAmountText(orderDetails.getAddedPay()));
                        }
                        if (NumberUtils.parseDouble(orderDetails.getParking_fee()) > 0) {
                            mLlMoneyPark.setVisibility(View.VISIBLE);
                            mTvMoneyPark.setText(NumberUtils.formatAmountText(orderDetails.getParking_fee()));
                        }
                        detailsOrderNo.setText(orderDetails.getOrderNo() != null ? orderDetails.getOrderNo() : "");//订单号
                        // Derived here; for example, needPay "150" and prepay "100" give 50.0. It
                        // feeds orderPayNum, the debt row and the debt payment in onClick.
                        balancePay = NumberUtils.parseDouble(orderDetails.getNeedPay()) - NumberUtils.parseDouble(orderDetails.getPrepay());
                        // Takes the server value before the restart redraw, so updateStatusViews
                        // sees it. On the first load, the buttons keep the layout chosen in
                        // initData.
                        orderStatus = orderDetails.getStatus();
                        //右上角按钮
                        if (isRestart) {//更改按钮
                            updateStatusViews();
                        }
                        // Sets the status text and colour. Statuses 0 to 2 show the estimated-cost
                        // hint only when needPayNo is true; 3 to 7 always show the cost-total
                        // hint.
                        switch (orderDetails.getStatus()) {
                            case 0:
                                orderState.setText(R.string.status_nopay);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                if (needPayNo) {
                                    tvMoneyHint.setText("预计费用");
                                }
                                break;

                            case 1:
                                orderState.setText(R.string.status_order);
                                orderState.setTextColor(getResources().getColor(R.color.status_blue));
                                if (needPayNo) {
                                    tvMoneyHint.setText("预计费用");
                                }
                                break;

                            // In use: the current-usage block shows minutes, cost in yuan and
                            // kilometres, each only if the server sent it, and the cancel icon is
                            // hidden.
                            case 2:
                                ll_currentdata.setVisibility(View.VISIBLE);
                                if (orderDetails.getUseTime() != null) {//当前用车时长
                                    userCarTime.setText(orderDetails.getUseTime() + "分钟");
                                }
                                if (orderDetails.getUseMoney() != null) {//当前用车时长费用
                                    useCarFee.setText(orderDetails.getUseMoney() + "元");
                                }
                                if (orderDetails.getUseMileage() != null) {//当前用车公里数
                                    userCarMile.setText(orderDetails.getUseMileage() + "公里");
                                }
                                ivRight.setVisibility(View.GONE);
                                orderState.setText(R.string.status_use);
                                orderState.setTextColor(getResources().getColor(R.color.status_green));
                                if (needPayNo) {
                                    tvMoneyHint.setText("预计费用");
                                }
                                break;

                            case 3:
                                orderState.setText(R.string.status_debt);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                tvMoneyHint.setText("费用总计");
                                expandFee.setVisibility(View.VISIBLE);
                                break;

                            case 4:
                                orderState.setText(R.string.status_search);
                                orderState.setTextColor(getResources().getColor(R.color.status_blue));
                                expandFee.setVisibility(View.VISIBLE);
                                tvMoneyHint.setText("费用总计");
                                break;

                            case 5:
                                orderState.setText(R.string.status_dealwith);
                                orderState.setTextColor(getResources().getColor(R.color.status_red));
                                expandFee.setVisibility(View.VISIBLE);
                                tvMoneyHint.setText("费用总计");
                                break;

                            // Completed orders also get the invoice row and the usage figures.
                            // These fill the same views as status 2, but this case does not itself
                            // make ll_currentdata visible.
                            case 6:
                                askForInvoice.setVisibility(View.VISIBLE);
                                if (orderDetails.getUseTime() != null) {//当前用车时长
                                    userCarTime.setText(orderDetails.getUseTime() + "分钟");
                                }
                                if (orderDetails.getUseMoney() != null) {//当前用车时长费用
                                    useCarFee.setText(orderDetails.getUseMoney() + "元");
                                }
                                if (orderDetails.getUseMileage() != null) {//当前用车公里数
                                    userCarMile.setText(orderDetails.getUseMileage() + "公里");
                                }
                                rl_sale.setVisibility(View.VISIBLE);
                                orderState.setText(R.string.status_finish);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                tvMoneyHint.setText("费用总计");
                                expandFee.setVisibility(View.VISIBLE);
                                break;

                            case 7:
                                orderState.setText(R.string.status_cancel);
                                orderState.setTextColor(getResources().getColor(R.color.other_text));
                                tvMoneyHint.setText("费用总计");
                                break;
                        }
                        //活动字段
                        fee_sale.setText("-" + getResources().getString(R.string.count_show) + orderDetails.getEventPrice());
                        // fee_sale was just written from eventPrice, and the coupon amount may
                        // still replace it further down. A zero event price hides the sale row
                        // after the switch; for example, status 6 with eventPrice 0 shows rl_sale
                        // in its case and then hides it here.
                        if (orderDetails.getEventPrice() == 0) {
                            rl_sale.setVisibility(View.GONE);
                        }
                        //提车时间
                        if (!TextUtils.isEmpty(orderDetails.getUseBeginTime()) && orderDetails.getStatus() > 2) {
                            // Pick-up and return times are shown only for statuses 3 to 7, and
                            // only when the server sent a non-empty time.
                            mLayoutGetCarTime.setVisibility(View.VISIBLE);
                            getCarTime.setText(orderDetails.getUseBeginTime());
                        }
                        //还车时间
                        if (!TextUtils.isEmpty(orderDetails.getUseEndTime()) && orderDetails.getStatus() > 2) {
                            mLayoutReturnCarTime.setVisibility(View.VISIBLE);
                            returnCarTime.setText(orderDetails.getUseEndTime());
                        }

                        //送车上门
                        if (bean.getIsSendCar() == 0) {
                            // isSendCar 0 means no delivery: the pick-up address is the branch
                            // name and the fee row is hidden. Any other value shows the delivery
                            // address and its fee.
                            switchSendVisit.setChecked(false);
                            llSendCar.setVisibility(View.GONE);
                            getCarAddress.setText(bean.getPickupBranchName() != null ? bean.getPickupBranchName() : "");//提车地点
                        } else {
                            switchSendVisit.setChecked(true);
                            llSendCar.setVisibility(View.VISIBLE);
                            tvSendFee.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getSendCarMoney()));
                            getCarAddress.setText(bean.getSendCarAddress() != null ? bean.getSendCarAddress() : "");//提车地点
                        }

                        //上门取车
                        if (bean.getIsComeTakeCar() == 0) {
                            // isComeTakeCar 0 shows the return branch and hides the fee row. Any
                            // other value shows the collection address and its fee.
                            switchGetVisit.setChecked(false);
                            llGetCar.setVisibility(View.GONE);
                            returnCarAddress.setText(bean.getReturnBranchName() != null ? bean.getReturnBranchName() : "");//还车地点
                        } else {
                            switchGetVisit.setChecked(true);
                            llGetCar.setVisibility(View.VISIBLE);
                            tvGetFee.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getTakeCarMoney()));
                            returnCarAddress.setText(bean.getTakeCarAddress() != null ? bean.getTakeCarAddress() : "");//还车地点
                        }
                        //租车保险
                        basicInsurance.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(orderDetails.getInsurance()));
                        // The no-deposit row is always hidden. The deposit amount appears only
                        // when the stored DepositType preference is 1 and the order's
                        // depositStatus is 0. Any other preference value, including the default 0,
                        // hides the amount and unchecks the switch.
                        llNoCashpledge.setVisibility(View.GONE);
                        int depositType = (int) SharedPreferencesUtils.get(OrderDetailActivity.this, "DepositType", 0);
                        if (depositType == 1) {
                            if (bean.getDepositStatus() == 0) {
                                switchNoPledge.setChecked(false);
                                llCashPledge.setVisibility(View.VISIBLE);
                                cashPledge.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(orderDetails.getDeposit()));
                            } else {
                                switchNoPledge.setChecked(true);
                                llCashPledge.setVisibility(View.GONE);
                            }
                        } else {
                            llCashPledge.setVisibility(View.GONE);
                            switchNoPledge.setChecked(false);
                        }
                        //不计免赔
                        if (bean.getBjmpStatus() == 0) {
                            // bjmpStatus 0 hides the no-excess row. Otherwise its fee is shown as
                            // getBjmp returns it, without the formatAmount call used for the other
                            // amounts.
                            switchFranchise.setChecked(false);
                            llNoCompensate.setVisibility(View.GONE);
                        } else {
                            switchFranchise.setChecked(true);
                            llNoCompensate.setVisibility(View.VISIBLE);
                            franchiseFees.setText(getResources().getString(R.string.money) + orderDetails.getBjmp());
                        }
                        //订单费用
                        if (flag == 1) {
                            // With flag 1, only statuses 0 and 3 write orderPayNum, using the
                            // prepay and the debt; other statuses keep its previous text. Without
                            // flag 1, a positive balancePay is shown and zero or negative shows
                            // the no-money text. For example, prepay 100 against needPay 80 gives
                            // -20, so the no-money text appears.
                            if (orderStatus == 0) {
                                orderPayNum.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getPrepay()));
                            } else if (orderStatus == 3) {
                                orderPayNum.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount("" + balancePay));
                            }
                        } else {
                            if (balancePay > 0) {
                                orderPayNum.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount("" + balancePay));
                            } else {
                                orderPayNum.setText(getResources().getString(R.string.money_no));
                            }
                        }
                        //费用总计
                        if (bean.getStatus() == 3) {
                            // The total shows needPay while a debt is open (status 3), and the
                            // prepay for every other status.
                            moneyTotal.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getNeedPay()));
                        } else {
                            moneyTotal.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getPrepay()));
                        }
                        //订单支付
                        switch (bean.getStatus()) {
                            // Fills the paid and debt rows by status. For status 1, type 0 follows
                            // needPayNo, while other types show the prepay only once a plate
                            // number is assigned.
                            case 0:
                                orderPayment.setText(getResources().getString(R.string.money_no));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;

                            case 1:
                                if (bean.getOrderType() == 0) {
                                    orderPayment.setText(
                                            needPayNo ?
                                                    getResources().getString(R.string.money_no) :
                                                    getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getPrepay()));
                                    orderDebt.setText(getResources().getString(R.string.money_no));
                                } else {
                                    if (TextUtils.isEmpty(bean.getVehNo())) {
                                        orderPayment.setText(getResources().getString(R.string.money_no));
                                        orderDebt.setText(getResources().getString(R.string.money_no));
                                    } else {
                                        orderPayment.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getPrepay()));
                                        orderDebt.setText(getResources().getString(R.string.money_no));
                                    }
                                }
                                break;

                            case 2:
                                orderPayment.setText(
                                        needPayNo ?
                                                getResources().getString(R.string.money_no) :
                                                getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getPrepay()));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;

                            case 3:
                                orderPayment.setText(
                                        needPayNo ? getResources().getString(R.string.money_no) :
                                                getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getPrepay()));
                                orderDebt.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount("" + balancePay));
                                break;

                            // Cases 4 and 5 have no break and run into case 6. All three therefore
                            // end with needPay as paid and no debt, and the setText calls in 4 and
                            // 5 are overwritten by case 6.
                            case 4:
                                orderPayment.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getNeedPay()));
                            case 5:
                                orderPayment.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getNeedPay()));
                            case 6:
                                orderPayment.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getNeedPay()));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;

                            case 7:
                                orderPayment.setText(getResources().getString(R.string.money_no));
                                orderDebt.setText(getResources().getString(R.string.money_no));
                                break;
                        }
                        //保存车牌号
                        vehNo = bean.getVehNo();
                        //租车费用
                        double mileageAndTimePrice = NumberUtils.parseDouble(orderDetails.getTimeMoney()) + NumberUtils.parseDouble(orderDetails.getMileageMoney());
                        // Rental cost is the time money plus the mileage money. For example,
                        // "30.5" and "12" give 42.5, which reaches formatAmount as the text
                        // "42.5".
                        rentCarMoney.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount("" + mileageAndTimePrice));
                        //服务费
                        tvServiceFee.setText(getResources().getString(R.string.money) + NumberUtils.formatAmount(bean.getServiceMoney()));
                        //促销费用
                        if (bean.getCouponMoney() != null && !bean.getCouponMoney().equals("0")) {
                            // Replaces the event text only when couponMoney is non-null and not
                            // exactly "0". A value such as "0.00" still counts as a coupon.
                            fee_sale.setText(getResources().getString(R.string.money) + " - " + bean.getCouponMoney());
                        }
                        //车辆信息
                        if (!TextUtils.isEmpty(bean.getVehNo())) {
                            tvCarNo.setText(bean.getVehNo());
                            vh_no.setVisibility(View.VISIBLE);
                        } else {
                            vh_no.setVisibility(View.GONE);
                        }
                        //显示违章列表
                        violationList = bean.getViolationList();
                        // getViolationList must return a list, since size is called on it
                        // directly. A non-empty list gets a fresh adapter reading the
                        // violationList field; an empty one shows the no-violation note.
                        if (violationList.size() > 0) {//有违章数据
                            noBreakruleLayout.setVisibility(View.GONE);
                            violationBean = new OrderDetails.ViolationListBean();
                            breakruleList.setAdapter(new ViolationAdapter());
                        } else {
                            noBreakruleLayout.setVisibility(View.VISIBLE);
                        }
                        tvCarType.setText(bean.getVehicleBrand() + bean.getVehicleSubType() + " " + bean.getVehicleTypeName() + orderDetails.getVehicleType());

                        mileageText.setText(bean.getMileage() != null ? bean.getMileage() + "公里" : "未知");
                        // The mileage row is hidden when the value contains the unknown marker 未知
                        // or a dash. A null mileage shows the 未知 text but keeps the row.
                        if (bean.getMileage() != null && (bean.getMileage().contains("未知") || bean.getMileage().contains("-"))) {
                            mileRow.setVisibility(View.GONE);
                        }

                        batteryText.setText(bean.getElectric() != null ? bean.getElectric() : "未知");
                        // isElectric 1 labels the value as remaining battery, and anything else as
                        // remaining fuel. A value containing 未知 hides the row. A null value leaves
                        // the label and the row untouched.
                        if (bean.getElectric() != null) {
                            electricLabel.setText(bean.getIsElectric() == 1 ? "剩余电量" : "剩余油量");
                            if (bean.getElectric().contains("未知")) {
                                electricRow.setVisibility(View.GONE);
                            }
                        }
                        seatNumText.setText(bean.getSeatNum() != null ? bean.getSeatNum() + "座" : "");
                        tvSpeedType.setText(bean.getSpeedMode() != null ? bean.getSpeedMode() : "");
                        tvCompanyName.setText(bean.getCompanyName() != null ? bean.getCompanyName() : "");

                        orderLogoDetails.setImageURI(bean.getVehPic() != null ? bean.getVehPic() : "");//车图标

                        // Saved for the vehicle-control screen that onClick opens for statuses 1
                        // and 2.
                        publishVehicleId = bean.getPublishVehicleId();//车ID，保存

                        //申请发票
                        if (orderDetails.getInvoiceStatus() == 1) {
                            // Invoice statuses 1 and 2 each show their own label; any other value
                            // hides it.
                            typeInvoiceOrder.setText(R.string.str_apply);
                            typeInvoiceOrder.setVisibility(View.VISIBLE);
                        } else if (orderDetails.getInvoiceStatus() == 2) {
                            typeInvoiceOrder.setText(R.string.str_deawith);
                            typeInvoiceOrder.setVisibility(View.VISIBLE);
                        } else {
                            typeInvoiceOrder.setVisibility(View.GONE);
                        }
                    }
                    if (System.currentTimeMillis() - startTime < 1000) {//在1秒内返回回来的，那么就去除dialog
                        dismissable = false;//执行线程不显示dialog
                    } else {//dialog消失
                        LoadingDialogManager.getInstance().dismiss(OrderDetailActivity.this);
                    }
                } catch (Resources.NotFoundException e) {
                    // Only these two exception types are caught. Either one stops the filling
                    // where it occurred, leaving later views with their old values, and other
                    // exception types propagate out of the callback.
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // A failed load keeps the previous content and orderDetails, and toasts the message
            // after clearing the loading state.
            @Override
            public void onErrors(String code, String msg) {
                if (System.currentTimeMillis() - startTime < 1000) {//在1秒内返回回来的，那么就去除dialog
                    dismissable = false;//执行线程不显示dialog
                } else {//dialog消失
                    LoadingDialogManager.getInstance().dismiss(OrderDetailActivity.this);
                }
                ToastUtils.show(OrderDetailActivity.this,msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reads the activity's violationList on every call rather than holding a copy, so counts and
     * rows follow whatever list the field holds.
     */
    public class ViolationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return violationList.size();
        }

        @Override
        public Object getItem(int position) {
            return violationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles convertView with its ViewHolder tag, so each position must rewrite every
            // text. A status other than N or Y leaves the recycled row's old status text.
            if (convertView != null) {//如果有，那么久直接调用
                holder = (ViewHolder) convertView.getTag();
            } else {//如果为空，那么需要新建一个
                convertView = View.inflate(OrderDetailActivity.this, R.layout.item_breakrule_details, null);
                //holder create
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            int point = violationList.get(position).getPoint();
            String statusX = violationList.get(position).getStatusX();
            int payment = violationList.get(position).getPayment();
            String date = violationList.get(position).getDateStr();
            if (violationList.size() > 0) {
                // Keeps the first ten characters of the date. A shorter string throws
                // StringIndexOutOfBoundsException.
                holder.dateText.setText(date.substring(0, 10));
                holder.payText.setText("罚款" + payment + "元");
                holder.pointText.setText("-" + point + "分");

                // N shows the untreated label (未处理) and Y the treated label (已处理). A null statusX
                // would throw at this equals call.
                if (statusX.equals("N")) {
                    holder.statusText.setText("未处理");
                } else if (statusX.equals("Y")) {
                    holder.statusText.setText("已处理");
                }
            }

            return convertView;
        }
    }

    private OrderDetails.ViolationListBean violationBean;

    /**
     * Caches the four row text views, so getView looks them up once per inflated row.
     */
    class ViewHolder {
        private TextView dateText;
        private TextView payText;
        private TextView pointText;
        private TextView statusText;

        public ViewHolder(View convertView) {
            dateText = (TextView) convertView.findViewById(R.id.tv_break_date);
            payText = (TextView) convertView.findViewById(R.id.tv_break_cost);
            pointText = (TextView) convertView.findViewById(R.id.tv_break_point);
            statusText = (TextView) convertView.findViewById(R.id.tv_break_status);
        }
    }
}
