/*
 * Shows a user's account summary in a side menu: balances, coupon count, deposit and violation
 * badges, verification status, avatar, name and a customer-service phone number. Taps on its rows
 * open other screens or a call dialog. ButterKnife binds the views in onCreateView. The fragment
 * listens on the default EventBus, and a "MENU" event wires the click listeners and starts a
 * user-info request. onResume starts the same request. A successful response goes to
 * handleUserInfo, which stores the UserInfo in a shared field, fills the views, saves two
 * preference values and posts the verification status. The click handlers then read that stored
 * UserInfo. onDestroyView undoes the binding and the EventBus registration.
 */
package com.lorriza.youchichuxing.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.AuthenticationNewActivity;
import com.lorriza.youchichuxing.activity.ContactServiceActivity;
import com.lorriza.youchichuxing.activity.DepositNewActivity;
import com.lorriza.youchichuxing.activity.DiscountCouponActivity;
import com.lorriza.youchichuxing.activity.MainActivity;
import com.lorriza.youchichuxing.activity.MyMessageActivity;
import com.lorriza.youchichuxing.activity.NewOrderActivity;
import com.lorriza.youchichuxing.activity.PrivilegeActivity;
import com.lorriza.youchichuxing.activity.SettingActivity;
import com.lorriza.youchichuxing.activity.ShareActivity;
import com.lorriza.youchichuxing.activity.TrafficViolationActivity;
import com.lorriza.youchichuxing.activity.UserInfoActivity;
import com.lorriza.youchichuxing.activity.WalletActivity;
import com.lorriza.youchichuxing.base.BaseFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UserInfo;
import com.lorriza.youchichuxing.utils.CommonUtils;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class NewMenuFragment extends BaseFragment {
    @BindView(R.id.iv_my_portrait)
    SimpleDraweeView mIvMyPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_ID_certification)
    TextView mTvIDCertification;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll_purse)
    LinearLayout mLlPurse;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_authenticate)
    LinearLayout mLlAuthenticate;
    @BindView(R.id.ll_violate_regulations)
    LinearLayout mLlViolateRegulations;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_connect_service)
    LinearLayout mLlConnectService;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    @BindView(R.id.tv_user_guide)
    TextView mTvUserGuide;
    @BindView(R.id.tv_share_app)
    TextView mTvShareApp;
    @BindView(R.id.tv_privilege)
    TextView mTvPrivilege;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;

    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_blockedFee)
    TextView tvBlockedFee;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;

    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.tv_tel_num)
    TextView tvTelNum;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_violate_num)
    TextView tv_violate_num;

    @BindView(R.id.ll_deposit)
    LinearLayout ll_deposit;
    @BindView(R.id.ll_guide_use)
    LinearLayout ll_guide_use;
    @BindView(R.id.ll_recommond_jiang)
    LinearLayout ll_recommond_jiang;

    @BindView(R.id.ll_totalfee)
    LinearLayout llTotalfee;
    @BindView(R.id.ll_blockedFee)
    LinearLayout llBlockedFee;
    @BindView(R.id.ll_youhui)
    LinearLayout llYouhui;

    @BindView(R.id.ll_tel)
    LinearLayout ll_tel;
    /**
     * Set only in onAttach by a cast, so hosting this fragment in any activity other than
     * MainActivity throws ClassCastException at attach time.
     */
    private MainActivity mainActivity;
    /**
     * The last UserInfo from a successful load. It is null until then, and several click cases
     * below skip their action or pass null while it is unset.
     */
    private UserInfo userInfo;
    /**
     * Created in onCreateView and consumed in onDestroyView; it must not be unbound twice.
     */
    Unbinder unbinder;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_new_menu;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void registerEventBus() {
        super.registerEventBus();
        // Paired with unregister in onDestroyView; the @Subscribe method below only receives
        // events while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Routes every listed row to onClick below. It runs only when a "MENU" event arrives, so taps
     * do nothing before that. Running it again just replaces each listener with the same one.
     * ll_approve, imgTel and tvTelNum get no listener here.
     */
    private void setClickListeners() {
        mLlOrder.setOnClickListener(this);
        mLlPurse.setOnClickListener(this);
        mLlAuthenticate.setOnClickListener(this);
        mLlViolateRegulations.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlConnectService.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mTvUserGuide.setOnClickListener(this);
        mTvShareApp.setOnClickListener(this);
        mTvPrivilege.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_deposit.setOnClickListener(this);
        ll_guide_use.setOnClickListener(this);
        ll_recommond_jiang.setOnClickListener(this);
        llTotalfee.setOnClickListener(this);
        llBlockedFee.setOnClickListener(this);
        llYouhui.setOnClickListener(this);
        ll_tel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then the view id picks the screen or action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_deposit:
                openActivity(DepositNewActivity.class);
                break;
            case R.id.ll_mine:
                //我的
                if (userInfo != null) {
                    CommonUtils.UmengMap(getActivity(), "user_data", "userid", ServerApi.USER_ID);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("userInfo", userInfo);
                    openActivity(UserInfoActivity.class, bundle);
                }
                break;
            // Three rows share the wallet path. The bond message is passed as null when no
            // UserInfo has loaded yet.
            case R.id.ll_totalfee:
            case R.id.ll_blockedFee:
            case R.id.ll_purse:
                //钱包
                CommonUtils.UmengMap(getActivity(), "btn_sidear_wallet", "userid", ServerApi.USER_ID);
                Bundle bundle = new Bundle();
                bundle.putString("boundMessage", userInfo != null ? userInfo.getBondMessage() : null);
                openActivity(WalletActivity.class, bundle);
                break;
            case R.id.ll_youhui:
            case R.id.ll_coupon:
                //我的优惠券
                Bundle couponBundle = new Bundle();
                couponBundle.putString("turnTag", "NewMenuFragment");
                openActivity(DiscountCouponActivity.class, couponBundle);
                break;
            case R.id.ll_order://我的订单
                openActivity(NewOrderActivity.class);
                CommonUtils.UmengMap(getActivity(), "btn_sidebar_order", "userid", ServerApi.USER_ID);
                break;
            case R.id.ll_violate_regulations://   违章
                openActivity(TrafficViolationActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_violationRecord");
                break;
            case R.id.ll_message://   消息
                openActivity(MyMessageActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_messageCenter");
                break;
            case R.id.ll_guide_use:// 使用指南
                // Opens the page in the base activity's web view with a title, instead of starting
                // a separate activity class.
                baseActivity.openWebPage("http://www.app.example//help/html/guide.html", "使用指南");
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_guide");
                break;
            case R.id.ll_authenticate://    实名认证
                // userInfo may still be null here, and putParcelable then stores a null entry for
                // the screen to handle.
                Bundle authBundle = new Bundle();
                authBundle.putString("turnTag", "UserInfoActivity");
                authBundle.putParcelable("userInfo", userInfo);
                openActivity(AuthenticationNewActivity.class, authBundle);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_auth");
                break;
            case R.id.ll_connect_service://  联系客服
                openActivity(ContactServiceActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_contactCustomerService");
                break;
            case R.id.ll_recommond_jiang:
                openActivity(ShareActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_recommend");
                break;
            case R.id.ll_setting://    设置
                openActivity(SettingActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_systemSettings");
                break;
            case R.id.ll_tel:
                // The number comes from the loaded UserInfo, so no dialog appears before the first
                // successful load.
                if (userInfo != null) {
                    showCallDialog(userInfo.getCustomerMobile());
                }
                break;
            case R.id.tv_privilege:
                openActivity(PrivilegeActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_coupon");
                break;
        }
    }

    /**
     * Shows a custom confirm dialog. OK places the call to the given number and Cancel only
     * dismisses.
     */
    private void showCallDialog(final String phone) {
        final RelativeLayout alertViewStyle =
                (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView so the dialog sets up its own window first and the
        // custom layout then replaces that content.
        dialog.show();
        dialog.getWindow().setContentView(alertViewStyle);
        TextView tv_message = (TextView) alertViewStyle.findViewById(R.id.tv_dialog_message);
        final Button bt_cancel = (Button) alertViewStyle.findViewById(R.id.dialog_cancel);
        final Button bt_ok = (Button) alertViewStyle.findViewById(R.id.dialog_ok);
        ImageView iv_message = (ImageView) alertViewStyle.findViewById(R.id.iv_dialog_title);
        iv_message.setImageResource(R.mipmap.ic_laugh_d);
        // The confirm text is a string resource with the phone appended. For example, a phone of
        // 400123 is added straight after the resource text, and a null phone would add the text
        // "null".
        tv_message.setText(getString(R.string.str_check_ok) + phone);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone);
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Places a direct call only if CALL_PHONE is already granted. Otherwise it shows the
     * permission request with a rationale and request code 0, and no call is made on that path.
     */
    private void callPhone(String phone) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            // 注意：调用startActivity必须放在if判断的语句中执行
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        }
    }


    @Override
    protected void initData() {

    }

    private void loadUserInfo() {
        // The user id and token are read from ServerApi's static fields each time, so the request
        // uses whatever credentials are current at that moment.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, request, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                handleUserInfo(userInfo, call, response);
            }

            @Override
            public void onErrors(String errorCode, String msg) {

            }

            // When the server reports an expired login, the base callback runs first and then the
            // host activity's expired-login handler.
            @Override
            public void loginOutDate() {
                super.loginOutDate();
                baseActivity.handleLoginExpired();
            }
        });
    }

    /**
     * Always replaces the stored UserInfo, even with null. A null argument clears the field but
     * leaves every view showing its previous values.
     */
    public void handleUserInfo(UserInfo userInfo, Call call, Response response) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            int is_verfied = userInfo.getIs_verfied();
            int haveDeposit = userInfo.getHaveDeposit();
            // Saves the deposit flag to shared preferences so other code can read it without this
            // object.
            SharedPreferencesUtils.put(getActivity(), "haveDeposit", haveDeposit);
            String countFormat = getResources().getString(R.string.count);
            // The fee is turned into text by concatenation and then placed into the count format
            // string. For example, 12.5 becomes "12.5" before formatting.
            tvBlockedFee.setText(String.format(countFormat, "" + userInfo.getBlockedFee()));

            tvTotalFee.setText(String.format(countFormat, "" + userInfo.getTotalFee()));
            int youhui = userInfo.getYouhui();
            tvYouhui.setText(youhui + "");
            // A positive deposit hides this badge. Nothing in this method makes it visible again,
            // so it stays hidden on later loads.
            if (userInfo.getDeposit() > 0) {
                tv_deposit.setVisibility(View.GONE);
            }
            int num = userInfo.getViolationNum();
            // A count of 0 hides the violation badge; any other count, such as 3, is shown as the
            // text "3".
            if (num == 0 || TextUtils.isEmpty(num + "")) {
                tv_violate_num.setVisibility(View.GONE);
            } else {
                tv_violate_num.setText(num + "");
                tv_violate_num.setVisibility(View.VISIBLE);
            }
            tvTelNum.setText(userInfo.getCustomerMobile() == null ? "" : userInfo.getCustomerMobile());
            tvTelNum.setText(userInfo.getCustomerMobile() == null ? "" : userInfo.getCustomerMobile());
            // Posts the raw verification code to other subscribers before the local label is
            // updated.
            EventBus.getDefault().post(new MessageEvent("is_verfiede", is_verfied));
            // Codes 0 to 3 each set a label, and only code 2 uses the approved background. Any
            // other code leaves the label and background as they were.
            switch (is_verfied) {
                case 0:
                    mTvIDCertification.setText(R.string.str_unauthencation);
                    ll_approve.setBackgroundResource(R.mipmap.btn_approve);
                    break;
                case 1:
                    mTvIDCertification.setText(R.string.str_vertification);
                    ll_approve.setBackgroundResource(R.mipmap.btn_approve);
                    break;
                case 2:
                    mTvIDCertification.setText(R.string.str_authencation);
                    ll_approve.setBackgroundResource(R.mipmap.btn_approved);
                    break;
                case 3:
                    mTvIDCertification.setText(R.string.str_vertification_failed);
                    ll_approve.setBackgroundResource(R.mipmap.btn_approve);
                    break;
            }
            // An avatar id wins if present. Otherwise sex "2" gets the female placeholder, and
            // every other value, including null, gets the male one.
            if (!TextUtils.isEmpty(userInfo.getAvatar_file_id())) {
                mIvMyPortrait.setImageURI(userInfo.getAvatar_file_id());
            } else if ("2".equals(userInfo.getSex())) {
                // default portrait resources by sex
                mIvMyPortrait.setImageURI("res:///" + R.mipmap.ic_portrait_female);
            } else {
                mIvMyPortrait.setImageURI("res:///" + R.mipmap.ic_portrait_male);
            }
            // A null or empty nickname falls back to the stored user phone.
            mTvName.setText(userInfo.getNick_name() != null ? userInfo.getNick_name() : "");
            if (TextUtils.isEmpty(userInfo.getNick_name())) {
                mTvName.setText(ServerApi.USER_PHONE);
            }
            String bondMessage = userInfo.getBondMessage();
            // Saved under "boundMessage", the same key the wallet bundle uses above.
            SharedPreferencesUtils.put(getActivity(), "boundMessage", bondMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the view. Binding must happen after that, so the fields point at
        // this view tree.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs on the main thread, so it can touch views directly. A null tag would make the string
     * switch throw NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void depositStart(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "DepositActivity_start":
                // Answers with the current UserInfo, which may still be null if no load has
                // succeeded.
                EventBus.getDefault().post(new MessageEvent("userInfoActivity_UserInfo", userInfo));
                break;
            case "MENU":
                // Listeners are wired before the load starts, so the rows respond even if the
                // request fails.
                setClickListeners();
                loadUserInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; calling this a second time throws because the unbinder is
        // single-use.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so balances and badges refresh after returning from any screen
        // opened by this menu.
        loadUserInfo();
    }
}
