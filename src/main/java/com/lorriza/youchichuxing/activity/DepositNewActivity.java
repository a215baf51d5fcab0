/*
 * Shows the user's deposit and one action button whose meaning depends on state. initData loads
 * the wallet, and the result fills in the amount and reads the haveDeposit flag from
 * SharedPreferences. The result then sets the button to pay, to withdraw, or to a grey,
 * unclickable processing state. onClick uses the stored depositState and withdrawStatus: an unpaid
 * user goes through checkMarginAmount, which may open RechargePayActivity, and a paid user goes
 * through withdrawMargin. The wallet and withdraw requests share showLoadingDialog, which holds
 * back the dialog when an answer comes in under a second.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.dialog.LoadingDialogManager;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.request.WithDrawRequest;
import com.lorriza.youchichuxing.net.result.DepositBean;
import com.lorriza.youchichuxing.net.result.WalletBean;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 保证金页面
 */
public class DepositNewActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_deposit_status)
    TextView tvDepositStatus;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.btn_deposit)
    TextView btnDeposit;
    @BindView(R.id.btn_credit)
    TextView btnCredit;

    /**
     * Read from the SharedPreferences key haveDeposit on each wallet load. 0 means unpaid, and
     * every other value, including the default -1, is handled as paid.
     */
    private int depositState;
    /**
     * Text form of the wallet's deposit, shown in tvTotalFee and sent as the amount of a withdraw
     * request.
     */
    private String depositAmount;
    /**
     * Wallet status copied on each load. A value of 1 marks a refund in progress and makes a
     * withdraw click only show a toast.
     */
    private int withdrawStatus;
    /**
     * Wallet flag isCanPresent, set to "1" when the server sends none.
     */
    private String canPresent;
    /**
     * Shared by every delayed loading-dialog runnable. Each request sets it true and an answer
     * within a second clears it, so that request's runnable skips the dialog.
     */
    private boolean showLoadingDialog = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_deposit_new);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.margin));
        // Only btnDeposit is given this activity as its click listener here.
        setClickListeners();
    }


    private void setClickListeners() {
        btnDeposit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The wallet load is the only request made on entry; the button keeps its layout state
        // until it answers.
        loadWalletData();
    }

    /**
     * 获取钱包数据
     */
    private void loadWalletData() {
        // startTime is captured on each call, so each callback measures its own request against
        // the one-second threshold.
        final long startTime = System.currentTimeMillis();
        showLoadingDialog = true;
        // 请求超过1秒仍未返回时才显示加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog) {
                    LoadingDialogManager.getInstance().show(DepositNewActivity.this);
                }
            }
        }, 1 * 1000);
        // The request carries the user id and token held in ServerApi.
        final UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_WALLET_DATA, request,
                new JsonCallback<WalletBean>(WalletBean.class) {
                    @Override
                    public void onSuccess(WalletBean walletBean, Call call, Response response) {
                        handleWalletResult(walletBean, call, response);
                    }

                    public void handleWalletResult(WalletBean walletBean, Call call, Response response) {
                        // A response within 1000 ms clears the flag, so the pending runnable never
                        // shows the dialog. Any dialog already up, this request's or one an
                        // earlier request's runnable showed, is dismissed here. For example, an
                        // answer at 400 ms shows no dialog; an answer at 1500 ms shows it at 1000
                        // and dismisses it at 1500.
                        if ((System.currentTimeMillis() - startTime) < 1 * 1000) {
                            showLoadingDialog = false;
                        }
                        LoadingDialogManager.getInstance().dismiss(DepositNewActivity.this);
                        //保证金金额
                        depositAmount = walletBean.getDeposit() + "";
                        tvTotalFee.setText(depositAmount);
                        //押金状态
                        depositState = (int) SharedPreferencesUtils.get(DepositNewActivity.this, "haveDeposit", -1);
                        canPresent = (walletBean.getIsCanPresent() == null) ? "1" : walletBean.getIsCanPresent();
                        withdrawStatus = walletBean.getStatus();
                        if (depositState == 0) {//没有交过保证金,交保证金
                            tvDepositStatus.setText(getResources().getString(R.string.deposit_no_handle));
                            // The pay label is filled from getBaozhengjin, a different getter from
                            // the getDeposit value shown in tvTotalFee.
                            btnDeposit.setText(String.format(getResources().getString(R.string.str_deposit_count), walletBean.getBaozhengjin() + ""));
                            btnDeposit.setClickable(true);
                        } else {//已经交过保证金
                            // On a paid account, status 1 gives a grey, unclickable button. Any
                            // other status offers withdrawal on a red, clickable button.
                            if (walletBean.getStatus() == 1) {//退款中
                                tvDepositStatus.setText(getResources().getString(R.string.deposit_yes_handele));
                                btnDeposit.setText(R.string.str_margin_dealwith);
                                btnDeposit.setBackgroundResource(R.drawable.btn_radiu_bg_gray);
                                btnDeposit.setClickable(false);
                            } else {//提取保证金
                                tvDepositStatus.setText(getResources().getString(R.string.deposit_yes_handele));
                                btnDeposit.setText(getResources().getString(R.string.str_deposit_back));
                                btnDeposit.setBackgroundResource(R.drawable.btn_radiu_bg_red);
                                btnDeposit.setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        // An error clears the flag and dismisses the dialog by the same timing
                        // rule as a success, then shows the server message.
                        if ((System.currentTimeMillis() - startTime) < 1 * 1000) {
                            showLoadingDialog = false;
                        }
                        LoadingDialogManager.getInstance().dismiss(DepositNewActivity.this);
                        ToastUtils.show(DepositNewActivity.this, msg);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.btn_deposit://交保证金
                // States other than 0, such as the default -1, withdraw as 1 does, matching the
                // paid layout that loadWalletData shows for them.
                switch (depositState) {
                    case 0://交保证金
                        checkMarginAmount();
                        break;
                    default://提取保证金
                        if (withdrawStatus == 1) {//退款处理中
                            ToastUtils.show(DepositNewActivity.this, getResources().getString(R.string.str_margin_dealwith));
                        } else {//提取保证金
                            withdrawMargin();
                        }
                        break;
                }
                break;
        }
    }


    /**
     * 提取保证金,确定金额
     */
    private void withdrawMargin() {
        // Same delayed-dialog scheme as loadWalletData, with its own startTime. showLoadingDialog
        // is reset to true so that this request's runnable can still show the dialog.
        final long startTime = System.currentTimeMillis();
        showLoadingDialog = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog) {
                    LoadingDialogManager.getInstance().show(DepositNewActivity.this);
                }
            }
        }, 1 * 1000);
        // The amount sent is depositAmount from the last successful wallet load.
        WithDrawRequest request = new WithDrawRequest(ServerApi.USER_ID, ServerApi.TOKEN, depositAmount);
        netManager.getData(ServerApi.Api.EXTRACT_MARGIN, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                if ((System.currentTimeMillis() - startTime) < 1 * 1000) {
                    showLoadingDialog = false;
                }
                LoadingDialogManager.getInstance().dismiss(DepositNewActivity.this);
                // A successful withdrawal puts the button in the same grey, unclickable processing
                // state that status 1 shows on a wallet load.
                btnDeposit.setText(R.string.str_margin_dealwith);
                btnDeposit.setBackgroundResource(R.drawable.btn_radiu_bg_gray);
                btnDeposit.setClickable(false);
            }

            @Override
            public void onErrors(String code, String msg) {
                if ((System.currentTimeMillis() - startTime) < 1 * 1000) {
                    showLoadingDialog = false;
                }
                LoadingDialogManager.getInstance().dismiss(DepositNewActivity.this);
                ToastUtils.show(DepositNewActivity.this, msg);
            }

            @Override
            public void onMessage(String code, String msg) {
                // Server messages go to the base handling first and are then also shown as a
                // toast.
                super.onMessage(code, msg);
                ToastUtils.show(DepositNewActivity.this, msg);
            }
        });
    }

    /**
     * 请求交押金的费用
     */
    private void checkMarginAmount() {
        // Unlike the other two requests, this one posts no delayed loading dialog and leaves
        // showLoadingDialog untouched.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_MARGIN_NUM_NEW, request,
                new JsonCallback<DepositBean>(DepositBean.class) {
                    @Override
                    public void onSuccess(DepositBean depositBean, Call call, Response response) {
                        handleDepositResult(depositBean, call, response);
                    }

                    public void handleDepositResult(DepositBean depositBean, Call call, Response response) {
                        LoadingDialogManager.getInstance().dismiss(DepositNewActivity.this);
                        // A null bean does nothing beyond the dismiss call above.
                        if (depositBean != null) {
                            // The bond is compared by its text form, so a zero bond that prints as
                            // 0.0 counts as waived. A value such as 50.0 goes on to the tip check.
                            if (("" + depositBean.getBond()).equals("0.0")) {
                                ToastUtils.show(DepositNewActivity.this, "您是免保证金用户,无需充值保证金");
                            } else {
                                String tip = depositBean.getTip();
                                // A non-empty tip from the server is shown instead of opening the
                                // payment screen. Only a null or empty tip leads to
                                // RechargePayActivity.
                                if (tip != null && !TextUtils.isEmpty(tip)) {
                                    ToastUtils.show(DepositNewActivity.this, tip);
                                } else {
                                    Bundle bundle = new Bundle();
                                    // The bundle passes the value WalletActivity under the key tag
                                    // to RechargePayActivity.
                                    bundle.putString("tag", "WalletActivity");
                                    openActivity(RechargePayActivity.class, bundle);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrors(String code, String msg) {
                        LoadingDialogManager.getInstance().dismiss(DepositNewActivity.this);
                        ToastUtils.show(DepositNewActivity.this, msg);
                    }
                });
    }
}
