/*
 * Robolectric tests that drive MainActivity, the home screen, against the Backend that each test
 * seeds and reads. Every screen is opened through open(), which keeps its controller so that
 * tearDown can wait for outstanding replies and then pause, stop and destroy each one in that
 * order. In setUp the test registers itself on the default EventBus, so every MessageEvent the
 * screens post is appended to events. posted and payload query that list, and tests clear it when
 * only later posts should count. setUp also publishes version 1.0 and grants fine location, so a
 * test starts with no update offered and location allowed unless it changes either.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dashen.utils.FileUtils;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.adapter.FragmentTabAdapter;
import com.lorriza.youchichuxing.backend.Backend;
import com.lorriza.youchichuxing.fragment.MapDayFragment;
import com.lorriza.youchichuxing.fragment.MapHourFragment;
import com.lorriza.youchichuxing.fragment.MapMonthFragment;
import com.lorriza.youchichuxing.fragment.NewChargeStationFragment;
import com.lorriza.youchichuxing.fragment.NewMenuFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UserInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    /**
     * Controllers of every screen that open() built, in opening order; tracksLocation reaches its
     * only screen here to pause and resume it.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    /**
     * Every MessageEvent posted while this test is registered, in posting order; payload depends
     * on that order to return the latest one.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private final RentalApplication app = RentalApplication.instance;
    /**
     * The preferences the app reads, in mode 0 (MODE_PRIVATE); tests write city keys here before
     * open() so that onCreate finds them.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.lorriza.youchichuxing", 0);

    @Before
    public void setUp() throws Exception {
        // Registered before any screen opens, so posts made during create, such as getPushMessage,
        // are recorded too.
        EventBus.getDefault().register(this);
        // The app reports 1.0 as its current version (see the dialog text in checksForAppUpdate),
        // so an equal published version offers no update.
        Backend.publishVersion("1.0");
        // tracksLocation revokes this itself to exercise the permission request with code 0.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Puts the version back so that a test which published 1.1 leaves nothing behind for the
        // next test.
        Backend.publishVersion("1.0");
        // The screens' requests come back before the screens close (their fragments do not expect a late reply).
        awaitReplies();
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    private MainActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // and its first requests are already sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Matches on the tag only, over everything recorded since the last clear.
     */
    private boolean posted(String tag) {
        return events.stream().anyMatch(event -> event.getTag().equals(tag));
    }

    /**
     * The loop keeps overwriting found, so the result is the payload of the last matching event,
     * or null if none matched; for example page_index posted with 0 and then 1 yields 1.
     */
    private Object payload(String tag) {
        Object found = null;
        for (MessageEvent event : events) {
            found = event.getTag().equals(tag) ? event.getT() : found;
        }
        return found;
    }

    private static Intent nextStarted(Activity activity) {
        // A start can follow a server reply, so this waits for it; peek leaves the intent queued
        // and the get below removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog dialogWith(int viewId) {
        // Requires the latest dialog to be showing and to hold viewId, so an older dialog of
        // another layout that is still the latest does not match.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper, such as the dismiss and any EventBus
        // post, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setsUpHome() {
        // commit writes synchronously, so the values are stored before open() reads them; 1201 is
        // the id the city picker stores for 厦门市 in picksCity.
        prefs.edit().putInt("cityAreaId", 1201).putString("cityName", "厦门市").commit();
        MainActivity home = open();

        assertEquals("厦门市", text(home, R.id.tv_location));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_menu) instanceof NewMenuFragment);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_noScroll);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] pages = {MapHourFragment.class, MapDayFragment.class, MapMonthFragment.class, NewChargeStationFragment.class};
        TabLayout tabs = (TabLayout) home.findViewById(R.id.sliding_tabs);
        String[] titles = {"分时", "日租", "月租", "找电桩"};
        for (int i = 0; i < 4; i++) {
            // The adapter must give the fragments and tab titles in this exact order, which the
            // tab indexes used by other tests rely on.
            assertEquals(pages[i], ((FragmentTabAdapter) pager.getAdapter()).getItem(i).getClass());
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(4, tabs.getTabCount());

        // A stored city id of -1 shows the located city instead.
        prefs.edit().putInt("cityAreaId", -1).putString("map_city_name", "泉州市").commit();
        assertEquals("泉州市", text(open(), R.id.tv_location));
    }

    @Test
    public void checksForAppUpdate() {
        open();
        // With equal versions, getPushMessage is the sign that the version check finished, and it
        // runs with no dialog.
        waitFor(() -> posted("getPushMessage"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Cleared so that the assertFalse below sees only the posts of the second screen.
        events.clear();
        Backend.publishVersion("1.1");
        open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals("当前版本：1.0  发现新版本1.1 ,是否更新？", shadowOf(dialog).getMessage().toString());
        // Push messages wait until the update dialog is answered.
        assertFalse(posted("getPushMessage"));

        // The positive button only closes the dialog and goes on to the push messages; the
        // negative one starts the download (see downloadsTheUpdate).
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertTrue(posted("getPushMessage"));
    }

    @Test
    public void downloadsTheUpdate() throws Exception {
        Backend.publishVersion("1.1");
        MainActivity home = open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The negative button asks for permissions with request code 1 before downloading.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Robolectric records the permission request as a started activity; taking it here leaves
        // only the install intent for the checks below.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver the callback, so the test calls it with two grants, and the
        // download then starts.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载", shadowOf(progress).getTitle().toString());
        // The progress dialog closes once the download has finished writing the file.
        waitFor(() -> !progress.isShowing());
        byte[] served;
        // The same file is read straight from the server, so the saved copy can be compared byte
        // for byte.
        try (InputStream in = new URL(ServerApi.HOST + "files/app-1.1.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(FileUtils.getApkFile().toPath()));
        // The package is not an APK signed like the app, so the signature check refuses to install it.
        assertNull(shadowOf(home).getNextStartedActivity());
        // One that passes goes to the package installer through the file provider.
        home.installApk();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lorriza.youchichuxing.fileprovider/downloads/update.apk", install.getDataString());
        // Without this flag the installer could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void showsPushMessagesAndOpensTheirTargets() {
        // The message is published for this user id, so the user must be logged in before the
        // screen fetches messages.
        int userId = Integer.parseInt(login("13910000101").getUserId());
        Backend.publishMessage(userId, "今日限时优惠", 1, 0, 1);
        MainActivity home = open();

        Dialog text = dialogWith(R.id.tv_msg);
        assertEquals("今日限时优惠", ((TextView) text.findViewById(R.id.tv_msg)).getText().toString());
        // After five seconds of main-looper time the text dialog has closed itself with no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(text.isShowing());

        Backend.publishMessage(userId, "用车须知", 0, 0, 0);
        // Posting the event the screen listens for fetches the next message, as the screen's own
        // post would.
        EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
        // The picture dialog is recognised by its dismiss image, which the text dialog of the
        // first message lacks.
        Dialog picture = dialogWith(R.id.img_dismiss);
        picture.findViewById(R.id.sdv_push_message).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page address is built from the server host and the message, and only its fixed
        // prefix is checked.
        assertTrue(web.getStringExtra("url").startsWith(ServerApi.HOST + "page/message-"));
        assertEquals("消息内容", web.getStringExtra("title"));
        assertFalse(picture.isShowing());

        // Next comes the seed's message for everyone: a recharge offer that opens the recharge page.
        EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
        Dialog offer = dialogWith(R.id.tv_detail);
        assertEquals("充值有礼", ((TextView) offer.findViewById(R.id.tv_push_title)).getText().toString());
        offer.findViewById(R.id.tv_detail).performClick();
        assertEquals(RechargeMoneyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(offer.isShowing());
    }

    @Test
    public void refreshesStatus() {
        login("13910000102");
        MainActivity home = open();
        // CUSTOMER_MOBIE is stored from the status reply, so its presence shows the reply has been
        // handled.
        waitFor(() -> prefs.contains("CUSTOMER_MOBIE"));

        assertEquals("0591-87654321", prefs.getString("CUSTOMER_MOBIE", null));
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0, prefs.getInt("haveDeposit", -1));
        assertEquals("0.5元/分钟", prefs.getString("jifei", null));
        assertEquals("福州市二环路以内", prefs.getString("returnArea", null));
        assertEquals("15", prefs.getString("youchetixing", null));
        assertTrue(prefs.getString("boundMessage", "").startsWith("用车前需缴纳保证金"));
        assertEquals(home.getString(R.string.str_not_authentication), text(home, R.id.text_go_to_auth));
        assertEquals(View.VISIBLE, home.findViewById(R.id.act_main_layout_btn_go_to_auth).getVisibility());
        // The status reply also posts the return locations; this account gets four.
        assertEquals(4, ((List<?>) payload("GET_RETLOCATION")).size());

        // Another screen asks for a refresh through the "GET_SUPPORT" event.
        prefs.edit().remove("CUSTOMER_MOBIE").commit();
        events.clear();
        EventBus.getDefault().post(new MessageEvent("GET_SUPPORT", "1"));
        // EVENT_BUS_MAP_REFRESH marks the end of the refresh; the stored phone number is checked
        // only after it.
        waitFor(() -> posted("EVENT_BUS_MAP_REFRESH"));
        assertEquals("0591-87654321", prefs.getString("CUSTOMER_MOBIE", null));
    }

    @Test
    public void tracksLocation() {
        // With location denied, onCreate asks for it with request code 0.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = open();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // A denial shows an alert with the permission_location text and stores no coordinates.
        home.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.permission_location),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(prefs.contains("map_lat"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming checks the permission again; now granted, locating runs and stores
        // the position and city.
        opened.get(0).pause().resume();
        waitFor(() -> prefs.contains("map_lat"));
        assertEquals("26.0745", prefs.getString("map_lat", null));
        assertEquals("119.2965", prefs.getString("map_lng", null));
        assertEquals("福州市", prefs.getString("map_city_name", null));
    }

    @Test
    public void picksCity() {
        MainActivity home = open();
        home.findViewById(R.id.tv_location).performClick();
        // The label opens the city picker for a result with request code 100.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityLocationActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(100, picker.requestCode);

        // A cancelled pick leaves the label as it was and posts no location change.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("福州市", text(home, R.id.tv_location));
        assertFalse(posted("NewMainActivity_location_change"));

        // A picked city is looked up: 厦门市 is found with id 1201 and both values are stored before
        // the change event is posted.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("picked_city", "厦门市"));
        assertEquals("厦门市", text(home, R.id.tv_location));
        assertEquals(1201, prefs.getInt("cityAreaId", 0));
        assertEquals("厦门市", prefs.getString("cityName", null));
        assertTrue(posted("NewMainActivity_location_change"));

        // A name longer than six characters is cut on the label only; a city not in the list gets id -1.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("picked_city", "西双版纳傣族自治州"));
        // Only the first six characters are kept and an ellipsis is added: 西双版纳傣族 plus …, while
        // the stored name stays whole.
        assertEquals("西双版纳傣族…", text(home, R.id.tv_location));
        assertEquals("西双版纳傣族自治州", prefs.getString("cityName", null));
        assertEquals(-1, prefs.getInt("cityAreaId", 0));
    }

    @Test
    public void opensSideMenu() {
        MainActivity home = open();
        home.findViewById(R.id.iv_menu).performClick();
        // A logged-out user is sent to LoginActivity instead of getting the drawer.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login("13910000103");
        home = open();
        home.findViewById(R.id.iv_menu).performClick();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: run them, so that the drawer slides in.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertTrue(posted("MENU"));
        // A logged-in user gets the drawer and the MENU event, and no screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void opensPromotionsSwitchesTabAndOpensCarList() {
        MainActivity home = open();
        home.findViewById(R.id.img_activity).performClick();
        assertEquals(PrivilegeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        assertEquals(1, payload("page_index"));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_noScroll)).getCurrentItem());
        // No order holds a key, so the status reply shows the list button.
        waitFor(() -> home.findViewById(R.id.tv_right_list).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.tv_right_list).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), list.getComponent().getClassName());
        // Tab 1 is the daily tab, so the list opens with day_rent.
        assertEquals("day_rent", list.getStringExtra("Rent_Type"));
    }

    @Test
    public void continuesIdentityVerification() {
        login("13910000104");
        MainActivity home = open();
        home.findViewById(R.id.act_main_layout_btn_go_to_auth).performClick();
        Intent auth = nextStarted(home);
        assertEquals(AuthenticationNewActivity.class.getName(), auth.getComponent().getClassName());
        // turnTag and the user info passed along tell the verification screen where it was opened
        // from and whose account it is.
        assertEquals("UserInfoActivity", auth.getStringExtra("turnTag"));
        assertEquals("13910000104", ((UserInfo) auth.getParcelableExtra("userInfo")).getMobile_account());

        // A login that expired on the server logs the user out.
        ServerApi.TOKEN = "expired";
        home.findViewById(R.id.act_main_layout_btn_go_to_auth).performClick();
        waitFor(() -> !app.isLoggedIn());
        assertEquals("登录已过期,请重新登陆", ShadowToast.getTextOfLatestToast());
        // The logout stops the verification screen from being opened.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backStepsBackInChargePageThenExitsOnSecondPress() {
        MainActivity home = open();
        ((TabLayout) home.findViewById(R.id.sliding_tabs)).getTabAt(3).select();
        WebView page = (WebView) home.findViewById(R.id.wv_charge_station);
        // Two history entries make canGoBack true for exactly one step.
        shadowOf(page).pushEntryToHistory(ServerApi.WEB_HOST);
        shadowOf(page).pushEntryToHistory(ServerApi.WEB_HOST + "station.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press goes back in the WebView and consumes the key, with no toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());

        // With no history left, the next press shows the press-again toast and the screen stays
        // open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.main_text_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press right after the toast finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void updatesBannerFromMenuEvent() {
        MainActivity home = open();
        // Waits for the startup refresh so that its reply has already set the banner before the
        // events below change it.
        waitFor(() -> posted("EVENT_BUS_MAP_REFRESH"));
        int[] texts = {R.string.str_not_authentication, R.string.waiting, R.string.user_pass, R.string.reuplode};
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE};
        // Statuses 0 to 3 pick the banner text in order; only 2 (passed) hides the button.
        for (int status = 0; status < 4; status++) {
            EventBus.getDefault().post(new MessageEvent("is_verfiede", status));
            assertEquals(home.getString(texts[status]), text(home, R.id.text_go_to_auth));
            assertEquals(shown[status], home.findViewById(R.id.act_main_layout_btn_go_to_auth).getVisibility());
        }
    }
}
