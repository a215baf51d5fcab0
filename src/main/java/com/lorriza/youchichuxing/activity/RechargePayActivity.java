/*
 * Payment screen that settles an amount for the caller named by the tag extra. initData reads the
 * intent extras, and initByTag fills the amount, coupon row and title and may load coupons or the
 * deposit amount. Clicks on the payment rows go through payByAlipay, payByWeChat or payByAccount,
 * which map tag and typeFlag onto castType and payWay codes for rechargeDeposit, payOrder or
 * requestBalancePay. The money, orderMoney, couponPrice, eventId and orderNo fields are written
 * during setup and by coupon events, then read when a request is built; aliPay results return
 * through payResultHandler.
 */
package com.lorriza.youchichuxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.pay.WXPayBean;
import com.dashen.dependencieslib.utils.AppManager;
import com.dashen.dependencieslib.utils.LoadingDialogUtils;
import com.dashen.dependencieslib.utils.PayResult;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.CouponListRequest;
import com.lorriza.youchichuxing.net.request.PayRequest;
import com.lorriza.youchichuxing.net.request.RechargeDespositRequest;
import com.lorriza.youchichuxing.net.request.RechargeDespositRequest2;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.AliMap;
import com.lorriza.youchichuxing.net.result.CouponListBean;
import com.lorriza.youchichuxing.net.result.DepositBean;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.WXAndAliPayBean;
import com.lorriza.youchichuxing.utils.CommonUtils;
import com.lorriza.youchichuxing.utils.NewPayUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargePayActivity extends BaseActivity
{
    @BindView(R.id.tv_money_count)
    TextView tvMoneyCount;
    @BindView(R.id.rl_unionpay)
    RelativeLayout rlUnionpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.recharge_type)
    TextView rechargeType;
    @BindView(R.id.rl_left_pay)
    RelativeLayout rlLeftPay;
    @BindView(R.id.v_left_pay)
    View vLeftPay;
    @BindView(R.id.v_unionpay)
    View vUnionpay;
    @BindView(R.id.rl_chose_coupon)
    RelativeLayout rl_chose_coupon;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.text_user_balance)
    TextView tv_user_balance;

    /**
     * Amount shown and charged; set by initByTag or the deposit response, and overwritten with the
     * net amount by requestBalancePay.
     */
    private String money;
    private List<CouponListBean.DataBean> coupons;
    /**
     * Order total before any coupon; only the OrderDetailActivity branch sets it, and while it is
     * non-null both pay paths subtract couponPrice from it instead of from money.
     */
    private String orderMoney;
    /**
     * Amount to subtract; stays 0.0 unless a coupon is passed in or picked, and for a type 2
     * coupon it is recomputed in getCouponEvent.
     */
    private double couponPrice;
    private String typeFlag;
    private String orderNo;
    /**
     * Stays 0 unless the TrafficViolationDetailsActivity branch reads it; payOrder sends it as
     * text, for example "0".
     */
    private int violationId;
    /**
     * Name of the calling screen; every switch in this class branches on it, and a value matching
     * no case makes those switches do nothing.
     */
    private String tag;
    /**
     * Lets a fast deposit response cancel the delayed loading dialog: once false, the runnable
     * posted in loadMarginInfo shows nothing.
     */
    private boolean loadingVisible = true;
    /**
     * Coupon or event id sent with requests; when non-empty, rechargeDeposit uses
     * RechargeDespositRequest2 to carry it.
     */
    private String eventId;
    private String extraData;
    private String orderType;
    private String balance;

    /**
     * Binding must come before setClickListeners and the visibility calls, which use the bound
     * fields; registering with EventBus here lets getCouponEvent receive coupon choices.
     */
    @Override protected void initView()
    {
        setContentView(R.layout.activity_recharge_pay);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        setTitleText(getString(R.string.recharge));
        setTitleBarColor(getResources().getColor(R.color.white));
        setClickListeners();

        // The rl_unionpay row and its divider stay hidden for every tag, and onClick has no case
        // for its id.
        rlUnionpay.setVisibility(View.GONE);
        vUnionpay.setVisibility(View.GONE);
    }

    /**
     * All four rows use the activity itself as listener, so their clicks land in onClick.
     */
    private void setClickListeners()
    {
        rlUnionpay.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWeixin.setOnClickListener(this);
        rlLeftPay.setOnClickListener(this);
    }

    /**
     * Reads the extras common to every caller; tag-specific extras are read later in initByTag,
     * which is skipped when no tag was supplied.
     */
    @Override protected void initData()
    {
        orderType = getIntent().getStringExtra("orderType");
        extraData = getIntent().getStringExtra("");
        tag = getIntent().getStringExtra("tag");
        balance = getIntent().getExtras().getString("balance");
        if (tag != null) initByTag();
    }

    /**
     * Configures the screen per caller. Example: tag OrderDetailActivity with money "50.00" and a
     * coupon worth 5.0 shows the coupon row, sets orderMoney to "50.00", couponPrice to 5.0 and
     * eventId from the coupon, and starts loadCoupons, while the amount label still shows the
     * gross 50.00.
     */
    private void initByTag()
    {
        switch (tag)
        {
            case "WalletActivity":
                //提示钱包过来的，不能使用代金券
                setCouponVisible(false);
                // setCouponVisible(false) hid rlLeftPay, so it is shown again here; the deposit
                // response may hide it once more depending on getIsVisible.
                rlLeftPay.setVisibility(View.VISIBLE);
                vLeftPay.setVisibility(View.VISIBLE);
                //获取押金数额
                loadMarginInfo();
                break;

            // Falls through to the shared RechargeMoneyActivity body; the inner if separates the
            // violation-specific extras.
            case "TrafficViolationDetailsActivity":
            //提示余额支付的时候，不能使用代金券
            case "RechargeMoneyActivity":
                money = getIntent().getExtras().getString("money", "0.00");
                setCouponVisible(false);
                if (tag.equals("TrafficViolationDetailsActivity"))
                {
                    orderNo = getIntent().getExtras().getString("orderNo");
                    typeFlag = getIntent().getStringExtra("typeFlag");
                    violationId = getIntent().getExtras().getInt("violationId");
                    setTitleText(getString(R.string.dealwith_fine));
                    vLeftPay.setVisibility(View.VISIBLE);
                }
                else eventId = getIntent().getExtras().getString("eventId");
                tvMoneyCount.setText(getString(R.string.money) + money);
                break;

            case "OrderDetailActivity":
                //是否可用代金券，默认可以使用
                setCouponVisible(true);
                tv_user_balance.setText("" + balance + ")");
                orderNo = getIntent().getExtras().getString("orderNo");
                money = getIntent().getExtras().getString("money", "0.00");
                orderMoney = money;
                // Runs asynchronously and its response rewrites tv_coupon_price, so the "- price"
                // text set below may be replaced when it arrives.
                loadCoupons();
                CouponListBean.DataBean bean =
                        (CouponListBean.DataBean) getIntent().getSerializableExtra("coupon");
                if (bean != null)
                {
                    couponPrice = bean.getCouponPrice();
                    String priceStr = String.valueOf(couponPrice);
                    tv_coupon_price.setText("- " + priceStr + "");
                    eventId = String.valueOf(bean.getEventId());
                }
                typeFlag = getIntent().getStringExtra("typeFlag");
                // Only typeFlag "1" or "3" leads to a request in the pay methods; any other value
                // keeps the default title and makes the OrderDetailActivity cases do nothing.
                if ("1".equals(typeFlag))
                {
                    setTitleText(getString(R.string.pay));
                }
                else if ("3".equals(typeFlag))
                {
                    setTitleText(getString(R.string.pay));
                }
                vLeftPay.setVisibility(View.VISIBLE);
                tvMoneyCount.setText(getString(R.string.money) + money);
                break;
            case "PrivilegeFragment":
                setCouponVisible(false);
                money = getIntent().getExtras().getString("money", "0.00");
                eventId = getIntent().getExtras().getString("eventId");
                tvMoneyCount.setText(getString(R.string.money) + money);
                break;
        }
    }

    /**
     * The balance row is tied to the coupon row: hiding coupons also hides payment from balance.
     */
    private void setCouponVisible(boolean isShow)
    {
        if (isShow)
        {
            rl_chose_coupon.setVisibility(View.VISIBLE);
            rlLeftPay.setVisibility(View.VISIBLE);
        }
        else
        {
            rl_chose_coupon.setVisibility(View.GONE);
            rlLeftPay.setVisibility(View.GONE);
        }
    }

    /**
     * Requests coupons usable for orderMoney; when at least one comes back, the label shows the
     * count and the row opens DiscountCouponActivity with the current money and a turnTag naming
     * this screen, otherwise the label reads that none are available and no click listener is set.
     */
    private void loadCoupons()
    {
        CouponListRequest request =
                new CouponListRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderMoney, "", 3);
        netManager.getData(ServerApi.Api.GET_DISCOUNT_COUPON, request, new JsonCallback<CouponListBean>(CouponListBean.class)
        {
            @Override public void onSuccess(CouponListBean result, Call call, Response response)
            {
                coupons = result.getData();
                // A null list and an empty list both take the "none available" path.
                if (coupons != null&&coupons.size() > 0)
                {
                    tv_coupon_price.setText(coupons.size() + "张可用优惠券");
                    tv_coupon_price.setTextColor(getResources().getColor(R.color.red));
                    rl_chose_coupon.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("price", money);
                            bundle.putString("turnTag", "RechargePayActivity");
                            openActivity(DiscountCouponActivity.class, bundle);
                        }
                    });
                }
                else
                {
                    tv_coupon_price.setText("无可用优惠券");
                    tv_coupon_price.setTextColor(getResources().getColor(R.color.other_text));

                }
            }

            @Override public void onErrors(String errorCode, String errorMsg)
            {
                ToastUtils.showToast(RechargePayActivity.this, errorMsg);
            }
        });
    }

    //押金数额
    private void loadMarginInfo()
    {
        // Shows the loading dialog only when the request takes longer than a second: the runnable
        // checks loadingVisible after 1000 ms, and each callback either clears the flag (reply
        // after 300 ms, so the dialog never appears) or dismisses the dialog already up (reply
        // after 1500 ms).
        final long startTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable()
        {
            @Override public void run()
            {
                if (loadingVisible) LoadingDialogUtils.getInstance().showLoading(RechargePayActivity.this);
            }
        }, 1000);

        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_MARGIN_NUM_NEW, request, new JsonCallback<DepositBean>(DepositBean.class)
        {
            @Override public void onSuccess(DepositBean result, Call call, Response response)
            {
                if (System.currentTimeMillis() - startTime < 1000)
                {
                    loadingVisible = false;
                }
                else LoadingDialogUtils.getInstance().dismissLoading(RechargePayActivity.this);
                if (result != null)
                {
                    // The bond becomes money, which the WalletActivity cases of payByAlipay and
                    // payByWeChat send to rechargeDeposit.
                    money = result.getBond() + "";
                    tvMoneyCount.setText(getString(R.string.money) + result.getBond());
                    // getIsVisible of 0 hides the balance row; any other value shows it.
                    if (result.getIsVisible() == 0)
                    {
                        rlLeftPay.setVisibility(View.GONE);
                    }
                    else
                    {
                        rlLeftPay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override public void onErrors(String errorCode, String errorMsg)
            {
                if (System.currentTimeMillis() - startTime < 1000)
                {
                    loadingVisible = false;
                }
                else LoadingDialogUtils.getInstance().dismissLoading(RechargePayActivity.this);
                ToastUtils.showToast(RechargePayActivity.this, errorMsg);
                // On failure all four payment rows are disabled, so no payment can start without a
                // loaded amount.
                rlUnionpay.setClickable(false);
                rlUnionpay.setEnabled(false);
                rlAlipay.setClickable(false);
                rlAlipay.setEnabled(false);
                rlWeixin.setClickable(false);
                rlWeixin.setEnabled(false);
                rlLeftPay.setClickable(false);
                rlLeftPay.setEnabled(false);
            }
        });
    }

    /**
     * Each case logs an event through CommonUtils.UmengMap with the tag before dispatching; clicks
     * on rl_unionpay match no case.
     */
    @Override public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.rl_alipay: //阿里支付
                CommonUtils.UmengMap(this, "pay_by_Alipay", "tag", tag);
                payByAlipay();
                break;
            case R.id.rl_weixin: //微信支付
                CommonUtils.UmengMap(this, "pay_by_weChat", "tag", tag);
                payByWeChat();
                break;
            case R.id.rl_left_pay: //钱包支付
                CommonUtils.UmengMap(this, "pay_by_account", "tag", tag);
                payByAccount();
                break;
        }
    }

    /**
     * payWay is "2" on this path. castType is "1" for RechargeMoneyActivity and PrivilegeFragment,
     * "2" for WalletActivity, the typeFlag value for OrderDetailActivity, and "2" for
     * TrafficViolationDetailsActivity.
     */
    public void payByAlipay()
    {
        switch (tag)
        {
            case "RechargeMoneyActivity":
            case "PrivilegeFragment":
                rechargeDeposit("1", "2", money);
                break;

            case "WalletActivity":
                rechargeDeposit("2", "2", money);
                break;

            case "OrderDetailActivity":
                if ("1".equals(typeFlag)) payOrder("1", "2", money, orderNo);
                else if ("3".equals(typeFlag)) payOrder("3", "2", money, orderNo);
                break;

            case "TrafficViolationDetailsActivity":
                payOrder("2", "2", money, orderNo);
                break;
        }
    }

    /**
     * Uses the same castType mapping as payByAlipay, but payWay "1".
     */
    public void payByWeChat()
    {
        switch (tag)
        {
            case "RechargeMoneyActivity":
            case "PrivilegeFragment":
                rechargeDeposit("1", "1", money);
                break;

            case "WalletActivity":
                rechargeDeposit("2", "1", money);
                break;

            case "OrderDetailActivity":

                if ("1".equals(typeFlag)) payOrder("1", "1", money, orderNo);
                else if ("3".equals(typeFlag)) payOrder("3", "1", money, orderNo);
                break;

            case "TrafficViolationDetailsActivity":
                payOrder("2", "1", money, orderNo);
                break;
        }
    }

    //钱包余额支付
    public void payByAccount()
    {
        // There is no balance case for RechargeMoneyActivity or PrivilegeFragment; WalletActivity
        // goes through a confirmation dialog, and the other two call requestBalancePay directly
        // with castType from typeFlag or "2" and the violation id as text.
        switch (tag)
        {
            case "WalletActivity":
                showBalancePayDialog();
                break;

            case "OrderDetailActivity":
                if ("1".equals(typeFlag)) requestBalancePay("1", orderNo, "");
                else if ("3".equals(typeFlag)) requestBalancePay("3", orderNo, "");
                break;

            case "TrafficViolationDetailsActivity":
                requestBalancePay("2", orderNo, violationId + "");
                break;
        }
    }

    //压金确认dialog
    private void showBalancePayDialog()
    {
        // dialog.show() must come before setContentView: the AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier.
        RelativeLayout layout =
                (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialogCancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialogOk = (Button) layout.findViewById(R.id.dialog_ok);

        dialogOk.setBackgroundResource(R.color.assist_color);

        dialogCancel.setText(R.string.str_no);
        dialogOk.setText(R.string.str_yes);
        tvMessage.setText(R.string.str_leftmoney_pay);

        //点击确认
        dialogOk.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                dialog.dismiss();

                // Sends castType "4" with an empty violation id.
                requestBalancePay("4", orderNo, "");
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }

    //余额支付
    private void requestBalancePay(final String castType, final String orderNo, String violationId)
    {
        //只有订单详情页有订单金额，其余情况使用当前金额
        money = CommonUtils.DoubleUtils(Double.valueOf(orderMoney != null ? orderMoney : money) - couponPrice);

        // The net amount computed just above is written back into money, and the loading dialog
        // stays up until a callback closes it 500 ms after the reply; e.g. orderMoney "50.00" with
        // couponPrice 5.0 gives 45.0, and without orderMoney, money "30.00" with couponPrice 0.0
        // stays 30.0.
        LoadingDialogUtils.getInstance().showLoading(this);
        BalancePayRequest2 request =
                new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, castType, orderNo, violationId, money + "",
                                eventId);
        // The response body is ignored; success is signalled only by onSuccess being called.
        netManager.getData(ServerApi.Api.BALANCE_PAY, request, new JsonCallback<Object>(Object.class)
        {
            //钱包余额支付
            @Override public void onSuccess(Object result, Call call, Response response)
            {
                // After 500 ms it dismisses the loading dialog, opens PaySucessForBalanceActivity
                // with the order number, net money and castType, and finishes this screen together
                // with RechargeMoneyActivity and TrafficViolationDetailsActivity through
                // AppManager.
                new Handler().postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        LoadingDialogUtils.getInstance().dismissLoading();
                        Intent intent = new Intent(RechargePayActivity.this,
                                        PaySucessForBalanceActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("money", money);
                        intent.putExtra("castType", castType);
                        intent.putExtra("", extraData);
                        intent.putExtra("orderType", orderType);
                        startActivity(intent);
                        AppManager.getInstance().finishActivity(RechargeMoneyActivity.class);
                        AppManager.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                        AppManager.getInstance().finishActivity(RechargePayActivity.class);
                    }
                }, 500);
            }

            @Override public void onErrors(String errorCode, String errorMsg)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        LoadingDialogUtils.getInstance().dismissLoading();
                    }
                }, 500);
            }

            // Runs the base handling first, then shows the server message as a toast 500 ms later,
            // in step with the delayed dismissals.
            @Override public void onMessage(String messageCode, final String message)
            {
                super.onMessage(messageCode, message);
                new Handler().postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        ToastUtils.showToast(RechargePayActivity.this, message);
                    }
                }, 500);
            }

            //余额不足
            @Override public void onFailed9001(String message)
            {
                // Code 9001 is routed through both handlers, so the user sees the message and the
                // loading dialog still closes.
                onMessage("9001", message);
                onErrors("9001", message);
            }
        });
    }

    //充值押金
    private void rechargeDeposit(String castType, String payWay, String money)
    {
        // Builds one of two request types: with a non-empty eventId the RechargeDespositRequest2
        // variant carries it, otherwise RechargeDespositRequest omits it; both send the same
        // castType, payWay, amount and the fixed "AA" value.
        LoadingDialogUtils.getInstance().showLoading(this);
        Object rechargeDepositRequest = null;
        if(!TextUtils.isEmpty(eventId)){
            rechargeDepositRequest =
                    new RechargeDespositRequest2(ServerApi.USER_ID, ServerApi.TOKEN, castType, payWay, money + "",eventId,"AA");
        }else{
            rechargeDepositRequest =
                    new RechargeDespositRequest(ServerApi.USER_ID, ServerApi.TOKEN, castType, payWay, money + "","AA");
        }
        netManager.getData(ServerApi.Api.RECHARGE, rechargeDepositRequest, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class)
        {
            @Override public void onSuccess(WXAndAliPayBean result, Call call, Response response)
            {
                // The dialog is closed before the reply is turned into an SDK call.
                LoadingDialogUtils.getInstance().dismissLoading();
                try
                {
                    String payType = result.getPayType();
                    // The payType in the reply, not the row that was tapped, picks the call: "1"
                    // copies seven resultMap fields into a WXPayBean for NewPayUtils.wxPay, "2"
                    // wraps the result string in an AliMap for aliPay, whose outcome arrives at
                    // payResultHandler, and any other value does nothing.
                    if ("1".equals(payType))
                    {
                        WXPayBean wxPayBean = new WXPayBean();
                        wxPayBean.setPayType(result.getPayType());
                        WXPayBean.ResultMap resultMap = new WXPayBean.ResultMap();
                        resultMap.setPackageX(result.getResultMap().getPackageX());
                        resultMap.setAppid(result.getResultMap().getAppid());
                        resultMap.setSign(result.getResultMap().getSign());
                        resultMap.setPartnerid(result.getResultMap().getPartnerid());
                        resultMap.setPrepayid(result.getResultMap().getPrepayid());
                        resultMap.setNoncestr(result.getResultMap().getNoncestr());
                        resultMap.setTimestamp(result.getResultMap().getTimestamp());
                        wxPayBean.setResultMap(resultMap);
                        NewPayUtils.wxPay(RechargePayActivity.this, wxPayBean);
                    }

                    else if ("2".equals(payType))
                    {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(result.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(result.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils payUtils = NewPayUtils.getNewPayUtils();
                        payUtils.aliPay(RechargePayActivity.this,
                                        aliMap.getResultMap().getResult(), payResultHandler);
                    }
                }
                catch (Exception e)
                {
                    // Any exception while copying the reply, for example from a null resultMap, is
                    // printed and otherwise ignored.
                    e.printStackTrace();
                }
            }

            @Override public void onErrors(String errorCode, String errorMsg)
            {
                LoadingDialogUtils.getInstance().dismissLoading();
                ToastUtils.showToast(RechargePayActivity.this, errorMsg);
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; only messages
     * with what SDK_PAY_FLAG are handled, and they carry the result as a Map<String, String> in
     * obj.
     */
    private Handler payResultHandler = new Handler()
    {
        @Override public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case NewPayUtils.SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" closes this screen and the two caller screens; every
                    // other status just shows a toast and leaves the user here to choose again.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        ToastUtils.showToast(RechargePayActivity.this, "");
                        AppManager.getInstance().finishActivity(RechargeMoneyActivity.class);
                        AppManager.getInstance().finishActivity(TrafficViolationDetailsActivity.class);
                        AppManager.getInstance().finishActivity(RechargePayActivity.class);
                    }
                    else ToastUtils.showToast(RechargePayActivity.this, "");
                    break;
                default:
                    break;
            }
        }
    };

    //支付集团调度等订单
    private void payOrder(String castType, String payWay, String money, String orderNo)
    {
        //只有订单详情页有订单金额，其余情况使用传入金额
        String price = CommonUtils.DoubleUtils(Double.valueOf(orderMoney != null ? orderMoney : money) - couponPrice);
        // Unlike requestBalancePay, the net price stays local, so money is unchanged; e.g.
        // orderMoney "50.00" with couponPrice 5.0 sends 45.0, and the violation id goes out as "0"
        // unless the traffic branch set it.
        LoadingDialogUtils.getInstance().showLoading(this);
        PayRequest request =
                new PayRequest(ServerApi.USER_ID, ServerApi.TOKEN, castType, payWay, price + "", orderNo,
                                violationId + "", eventId);
        // Reply handling matches rechargeDeposit: payType picks wxPay or aliPay, and exceptions
        // are printed.
        netManager.getData(ServerApi.Api.ORDER_PAY, request, new JsonCallback<WXAndAliPayBean>(WXAndAliPayBean.class)
        {
            @Override public void onSuccess(WXAndAliPayBean result, Call call, Response response)
            {
                LoadingDialogUtils.getInstance().dismissLoading();
                try
                {
                    String payType = result.getPayType();
                    if ("1".equals(payType))
                    {
                        WXPayBean wxPayBean = new WXPayBean();
                        wxPayBean.setPayType(result.getPayType());
                        WXPayBean.ResultMap resultMap = new WXPayBean.ResultMap();
                        resultMap.setPackageX(result.getResultMap().getPackageX());
                        resultMap.setAppid(result.getResultMap().getAppid());
                        resultMap.setSign(result.getResultMap().getSign());
                        resultMap.setPartnerid(result.getResultMap().getPartnerid());
                        resultMap.setPrepayid(result.getResultMap().getPrepayid());
                        resultMap.setNoncestr(result.getResultMap().getNoncestr());
                        resultMap.setTimestamp(result.getResultMap().getTimestamp());
                        wxPayBean.setResultMap(resultMap);
                        NewPayUtils.wxPay(RechargePayActivity.this, wxPayBean);
                    }

                    else if ("2".equals(payType))
                    {
                        AliMap aliMap = new AliMap();
                        aliMap.setPayType(result.getPayType());
                        AliMap.ResultMapBean resultMapBean = new AliMap.ResultMapBean();
                        resultMapBean.setResult(result.getResultMap().getResult());
                        aliMap.setResultMap(resultMapBean);
                        NewPayUtils payUtils = NewPayUtils.getNewPayUtils();
                        payUtils.aliPay(RechargePayActivity.this,
                                        aliMap.getResultMap().getResult(), payResultHandler);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override public void onErrors(String errorCode, String errorMsg)
            {
                LoadingDialogUtils.getInstance().dismissLoading();
                ToastUtils.showToast(RechargePayActivity.this, errorMsg);
            }
        });
    }

    /**
     * Receives MessageEvent posts on the main thread; only tag "coupon" is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCouponEvent(MessageEvent event)
    {
        switch (event.getTag())
        {
            case "coupon":
                CouponListBean.DataBean bean =
                        (CouponListBean.DataBean) event.getT();
                if (bean != null)
                {
                    // Starts as the coupon's face value and, for type 2, is replaced by the
                    // computed deduction.
                    couponPrice = bean.getCouponPrice();
                    switch (bean.getCouponType())
                    {
                        //满减券（不考虑满减金额）
                        case 1:
                            String priceStr = String.valueOf(couponPrice);
                            tv_coupon_price.setText("- " + priceStr + "");
                            break;
                        //折扣券，按折扣值计算减免金额
                        case 2:
                            // Type 2 treats couponPrice as a rate out of 10: with couponPrice 8
                            // and orderMoney "50.00", discount = (10 - 8) / 10 = 0.2, the
                            // deduction is 10.0 after rounding half up to two places, and
                            // couponPrice becomes 10.0.
                            double discount = (10 - couponPrice) / 10;
                            double discountAmount = Double.valueOf(orderMoney) * discount;
                            BigDecimal bg = new BigDecimal(discountAmount);
                            couponPrice = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            tv_coupon_price.setText(String.format(
                                            getResources().getString(R.string.discount_price),
                                            couponPrice + ""));
                            break;
                    }

                    // Relies on orderMoney, which only the OrderDetailActivity branch sets; other
                    // coupon types keep the face value and leave the label as it was. The total
                    // shown is orderMoney minus couponPrice, e.g. 50.00 - 10.0 = 40.0, without the
                    // money prefix used in initByTag.
                    double orderAmountNum =
                            Double.valueOf(orderMoney) - couponPrice;
                    tvMoneyCount.setText(CommonUtils.DoubleUtils(orderAmountNum));

                    //优惠券Id
                    eventId = String.valueOf(bean.getEventId());

                }
                break;
        }
    }

    /**
     * Adds nothing to the base class; amounts are not reloaded on resume.
     */
    @Override protected void onResume()
    {
        super.onResume();
    }
}
