/*
 * Exercises the drawer menu on the home screen: profile and balance fields, logout on an expired
 * token, the screen each row opens, the customer-service call dialog, and the user info handed to
 * the deposit screen. Events is registered on the default EventBus for each test and gathers every
 * MessageEvent, so tests can count or read payloads by tag. Tests call openMenu first, which logs
 * in, builds MainActivity and waits for the first profile load. They then call tapMenu, which
 * triggers a reload and waits on the "is_verfiede" event count, before tapping rows. tap returns
 * the next intent the activity started, or null when the tap started nothing.
 */
package com.lorriza.youchichuxing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.activity.AuthenticationNewActivity;
import com.lorriza.youchichuxing.activity.ContactServiceActivity;
import com.lorriza.youchichuxing.activity.DepositActivity;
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
import com.lorriza.youchichuxing.activity.WebViewActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NewMenuFragmentTest extends AppTest {
    /**
     * Registered in setUp and unregistered in tearDown, so the default bus stops delivering to it
     * once the test ends.
     */
    private final Events events = new Events();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    public static class Events {
        /**
         * Keeps every event in arrival order, whatever its tag.
         */
        final List<MessageEvent> list = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            list.add(event);
        }

        /**
         * Returns the payloads of events whose tag equals tag, oldest first. An unknown tag gives
         * an empty list.
         */
        List<Object> of(String tag) {
            List<Object> found = new ArrayList<>();
            for (MessageEvent event : list) {
                if (tag.equals(event.getTag())) {
                    found.add(event.getT());
                }
            }
            return found;
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        awaitReplies();
        // controller is set by openMenu, which every test calls first.
        controller.pause().stop().destroy();
    }

    /** Logs the phone in, opens the home screen with its drawer menu and waits for the menu's first load. */
    private void openMenu(String phone) {
        login(phone);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // An empty name view means the first profile reply has not been shown yet.
        waitFor(() -> text(R.id.tv_name).length() > 0);
        // Drains the intents started during start-up, so tap sees only intents started by the tap
        // itself.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Taps the menu button, which opens the drawer and posts "MENU", and waits for the reload. */
    private void tapMenu() {
        // Existing events are counted first, so an earlier event cannot end the wait.
        int before = events.of("is_verfiede").size();
        main.findViewById(R.id.iv_menu).performClick();
        // The wait also ends if the reload logs the user out, so that path does not need to post
        // the event.
        waitFor(() -> events.of("is_verfiede").size() > before || !RentalApplication.instance.isLoggedIn());
    }

    private String text(int id) {
        // Looks up views through main, so it also reaches views inside the drawer.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loadProfileAndBalances() {
        openMenu("13920000001");
        SharedPreferences prefs = main.getSharedPreferences("com.lorriza.youchichuxing", 0);
        assertEquals("13920000001", text(R.id.tv_name));
        assertEquals("未认证", text(R.id.tv_ID_certification));
        assertEquals("0.0元", text(R.id.tv_total_fee));
        assertEquals("0.0元", text(R.id.tv_blockedFee));
        assertEquals("0", text(R.id.tv_youhui));
        assertEquals("0591-87654321", text(R.id.tv_tel_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_deposit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_violate_num).getVisibility());
        // haveDeposit is read with a default of -1, so a 0 proves the menu load wrote the value
        // rather than it being absent.
        assertEquals(0, prefs.getInt("haveDeposit", -1));
        assertEquals("用车前需缴纳保证金1000.00元", prefs.getString("boundMessage", null));

        // Switching to another account and reloading shows that the menu refreshes with the new
        // user: the last "is_verfiede" payload is 2 and the deposit flag turns to 1.
        login("13800000001");
        tapMenu();
        assertEquals(2, events.of("is_verfiede").get(events.of("is_verfiede").size() - 1));
        assertEquals("认证成功", text(R.id.tv_ID_certification));
        assertEquals("测试用户", text(R.id.tv_name));
        assertEquals(1, prefs.getInt("haveDeposit", -1));
    }

    @Test
    public void expiredLoginLogsOut() {
        openMenu("13920000002");
        // Logging the same phone in again issues a new token. Putting the earlier token back makes
        // the reload send one that has since been replaced.
        String stale = ServerApi.TOKEN;
        login("13920000002");
        ServerApi.TOKEN = stale;

        tapMenu();

        // The reload must clear the login, drop the user id and show the expiry toast.
        assertFalse(RentalApplication.instance.isLoggedIn());
        assertNull(ServerApi.USER_ID);
        assertEquals("登录已过期,请重新登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreens() {
        openMenu("13920000003");
        // Until tapMenu has run, tapping a row starts nothing.
        assertNull("rows answer only after MENU", tap(R.id.ll_order));
        tapMenu();

        // The ll_mine intent carries the loaded UserInfo, whose phone matches the logged-in
        // account.
        assertEquals("13920000003", ((UserInfo) tap(R.id.ll_mine).getParcelableExtra("userInfo")).getMobile_account());
        // All three balance rows open the wallet and pass on the deposit message saved at load
        // time.
        for (int id : new int[]{R.id.ll_purse, R.id.ll_totalfee, R.id.ll_blockedFee}) {
            Intent wallet = tap(id);
            assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
            assertEquals("用车前需缴纳保证金1000.00元", wallet.getStringExtra("boundMessage"));
        }
        for (int id : new int[]{R.id.ll_coupon, R.id.ll_youhui}) {
            Intent coupons = tap(id);
            assertEquals(DiscountCouponActivity.class.getName(), coupons.getComponent().getClassName());
            assertEquals("NewMenuFragment", coupons.getStringExtra("turnTag"));
        }
        Intent auth = tap(R.id.ll_authenticate);
        assertEquals(AuthenticationNewActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("UserInfoActivity", auth.getStringExtra("turnTag"));
        // The verification flag handed on is 0 for this unverified account.
        assertEquals(0, ((UserInfo) auth.getParcelableExtra("userInfo")).getIs_verfied());
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, so both must change together.
        int[] rows = {R.id.ll_deposit, R.id.ll_order, R.id.ll_violate_regulations, R.id.ll_message,
                R.id.ll_connect_service, R.id.ll_recommond_jiang, R.id.ll_setting, R.id.tv_privilege};
        Class<?>[] screens = {DepositNewActivity.class, NewOrderActivity.class, TrafficViolationActivity.class,
                MyMessageActivity.class, ContactServiceActivity.class, ShareActivity.class, SettingActivity.class,
                PrivilegeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(rows[i]).getComponent().getClassName());
        }
        assertEquals(UserInfoActivity.class.getName(), tap(R.id.ll_mine).getComponent().getClassName());
    }

    @Test
    public void usageGuidePage() {
        openMenu("13920000004");
        tapMenu();

        Intent page = tap(R.id.ll_guide_use);

        // The guide opens in the shared web view screen, with its address and title passed as
        // extras.
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app.example//help/html/guide.html", page.getStringExtra("url"));
        assertEquals("使用指南", page.getStringExtra("title"));
    }

    @Test
    public void callCustomerService() {
        openMenu("13920000005");
        tapMenu();

        // On this first call CALL_PHONE has not been granted, so confirming closes the dialog and
        // asks for the permission but dials nothing.
        main.findViewById(R.id.ll_tel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认拨打客服电话：0591-87654321",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once the permission is granted, confirming starts ACTION_CALL with a tel: URI for the
        // number shown in the menu.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.ll_tel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.dialog_ok).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0591-87654321", call.getDataString());

        // Cancelling the third dialog closes it and starts nothing.
        main.findViewById(R.id.ll_tel).performClick();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        second.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(second.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void depositScreenGetsUserInfo() {
        openMenu("13920000006");

        // There is no menu tap here: building DepositActivity alone must cause exactly one
        // user-info event for the logged-in account and one start event.
        Robolectric.buildActivity(DepositActivity.class).setup();

        List<Object> handed = events.of("userInfoActivity_UserInfo");
        assertEquals(1, handed.size());
        assertEquals("13920000006", ((UserInfo) handed.get(0)).getMobile_account());
        assertTrue(events.of("DepositActivity_start").size() == 1);
    }
}
