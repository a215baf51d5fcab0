/*
 * Base class of the app tests: it runs under BackendTestRunner, gives each test a new EventBus and
 * waits for pending HTTP calls after each test. Helpers send requests through the app's NetManager
 * and block by pumping the main looper until the callback has fired, so replies posted from
 * OkHttp's threads are handled on the test thread. Higher-level helpers chain these calls into app
 * states (logged in, car booked, money paid) and drive real screens under Robolectric. The session
 * lives in ServerApi's static fields, which every helper reads, so login must run before any
 * helper that sends USER_ID and TOKEN.
 */
package com.lorriza.youchichuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lorriza.youchichuxing.activity.LoginActivity;
import com.lorriza.youchichuxing.activity.OrderSubmitActivity;
import com.lorriza.youchichuxing.activity.UseCarActivity;
import com.lorriza.youchichuxing.backend.Backend;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.CancelOrderRequest;
import com.lorriza.youchichuxing.net.request.CreateOrderRequest;
import com.lorriza.youchichuxing.net.request.LoginRequestNew;
import com.lorriza.youchichuxing.net.request.OrderListRequest;
import com.lorriza.youchichuxing.net.request.RechargeDespositRequest;
import com.lorriza.youchichuxing.net.request.ReturnCarRequest;
import com.lorriza.youchichuxing.net.request.SendCodeRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.GetCodeBean;
import com.lorriza.youchichuxing.net.result.LoginBean;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up of the app's tests: the backend stand-in on loopback, a logged-in user, waiting for replies. */
@RunWith(BackendTestRunner.class)
public abstract class AppTest {

    /** Screens that earlier tests left open would still answer the app's events: each test gets a fresh bus. */
    @Before
    public void freshEventBus() throws Exception {
        // Clearing the private static defaultInstance by reflection makes the next
        // EventBus.getDefault() build a new bus, which drops every subscriber registered earlier.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the requests still under way come back before the next test (the screens expect no late reply). */
    @After
    public void drainRequests() {
        awaitReplies();
    }

    /** Waits until no request has been under way for three looks in a row, running the replies on the main looper. */
    public static void awaitReplies() {
        // The casts expose the active count and queue of the executor that OkGo's OkHttp
        // dispatcher runs its calls on.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) OkGo.getOkHttpClient().dispatcher().executorService();
        // The counter goes back to zero whenever a look finds a call running, because a reply
        // handled on the looper may start a follow-up request; the wait ends after three quiet
        // looks in a row, each one after a 10 ms pause.
        for (int quiet = 0; quiet < 3; quiet = requests.getActiveCount() == 0 ? quiet + 1 : 0) {
            waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
            pause();
        }
        // A last idle runs any callback posted after the final look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies come back from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time bound the wait, so a reply that never comes fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check runs any reply already posted, so a condition set by a
            // callback can turn true in the same pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // The sleep gives OkHttp's threads time to post their replies between passes.
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than being swallowed.
            throw new AssertionError(e);
        }
    }

    /** One request through the app's NetManager; a refusal fails the test. */
    public static Object send(ServerApi.Api api, Object request) {
        // Callers such as bookCar1001 cast the Object reply to List, Map and Double.
        return send(api, request, Object.class);
    }

    /** One request through the app's NetManager, its reply read as the given bean; a refusal fails the test. */
    @SuppressWarnings("unchecked")
    public static Object send(ServerApi.Api api, Object request, Class<?> type) {
        // Slot 0 holds the bean and slot 1 the outcome: null while waiting, an empty string on
        // success, or the server's message on refusal; the array lets the anonymous callback write
        // values this method can read.
        final Object[] reply = new Object[2];
        RentalApplication.instance.netManager.getData(api, request, new JsonCallback<Object>((Class<Object>) type) {
            @Override public void onSuccess(Object bean, Call call, Response response) {
                reply[0] = bean;
                // The empty string marks success even when the bean is null, so the wait below
                // still ends.
                reply[1] = "";
            }

            @Override public void onErrors(String code, String message) {
                reply[1] = message;
            }

            @Override public void onFailed9001(String message) {
                reply[1] = message;
            }
        });
        waitFor(() -> reply[1] != null);
        // On refusal, the assertion names the api and shows the server's message as the actual
        // value.
        assertEquals(api + " refused", "", reply[1]);
        return reply[0];
    }

    /** Books car 1001 after ending what the user still has running; a day order waits for payment, an hourly one is in use. */
    public static String bookCar1001(int rentType, long take, long back) {
        List<?> running = (List<?>) send(ServerApi.Api.ORDER_LIST, new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1"));
        for (Object item : running) {
            String no = (String) ((Map<?, ?>) item).get("orderNo");
            // Status arrives as a Double, so it is compared with whole numbers below.
            double status = (Double) ((Map<?, ?>) item).get("status");
            // Each listed order is ended as its status calls for: 1 or below is cancelled, 2 is
            // returned, and 3 is paid from the balance.
            if (status <= 1) {
                send(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", no, 0, ""));
                continue;
            }
            if (status == 2) {
                // RETURN_CAR answers with the new status, so an order returned into status 3 is
                // paid in the same pass, going from in use to paid in one loop.
                status = (Double) ((Map<?, ?>) send(ServerApi.Api.RETURN_CAR, new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, no))).get("status");
            }
            if (status == 3) {
                send(ServerApi.Api.BALANCE_PAY, new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, "3", no, "", "", ""));
            }
        }
        // Times are sent as yyyy-MM-dd HH:mm:ss text in the JVM's default time zone; Locale.US
        // keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The reply is the new order number; the positional arguments must follow
        // CreateOrderRequest's constructor order, with "1001" as the car and rentType passed as
        // text.
        return (String) send(ServerApi.Api.INSERT_ORDER, new CreateOrderRequest(format.format(new Date(take)), format.format(new Date(back)),
                "1001", String.valueOf(rentType), ServerApi.USER_ID, ServerApi.TOKEN, "", "1", "1", "0", "", "0", "0", "", "0", "0", "",
                "0", "", "", "", "", "", "1", "1", "11", "AA", "", "", 0));
    }

    /** Tops up (castType "1", the money) or pays the deposit ("2", "") through Alipay, settled as Alipay's notice settles it. */
    public static void payThroughAlipay(String castType, String money) {
        // The trade number is read right after RECHARGE so that settling picks the trade this call
        // opened; a false from settlePayment fails the test.
        send(ServerApi.Api.RECHARGE, new RechargeDespositRequest(ServerApi.USER_ID, ServerApi.TOKEN, castType, "2", money, "AA"));
        assertTrue(Backend.settlePayment(Backend.lastTradeNo()));
    }

    /** The user's balance as GET_WALLET_DATA answers it. */
    public static String balance() {
        // totalFee is returned as a string, so callers compare balances as text.
        return (String) ((Map<?, ?>) send(ServerApi.Api.GET_WALLET_DATA, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN))).get("totalFee");
    }

    /** Opens UseCarActivity with the intent, taps "rent" on its first car, closes it and returns the order form it opened. */
    public static Intent orderFormFrom(Intent useCar) {
        ActivityController<UseCarActivity> controller = Robolectric.buildActivity(UseCarActivity.class, useCar).setup();
        UseCarActivity cars = controller.get();
        // Waiting for the pager's adapter lets the car list load before the rent button is tapped.
        waitFor(() -> ((ViewPager) cars.findViewById(R.id.vp_usercar)).getAdapter() != null);
        // Clearing the activities started during setup makes the next one read the activity the
        // tap opens.
        shadowOf(cars).clearNextStartedActivities();
        cars.findViewById(R.id.bt_by_car).performClick();
        waitFor(() -> shadowOf(cars).peekNextStartedActivity() != null);
        Intent order = shadowOf(cars).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // Remaining replies are drained before teardown, so none of them reaches the destroyed
        // activity.
        awaitReplies();
        // Moves the activity through pause, stop and destroy in lifecycle order.
        controller.pause().stop().destroy();
        return order;
    }

    /** Logs the phone in through the backend as LoginActivity does and returns the login reply. */
    public static LoginBean login(String phone) {
        final RentalApplication app = RentalApplication.instance;
        // The code request must come first, so that lastSmsCode returns the code just issued to
        // this phone.
        send(ServerApi.Api.GET_CODE_FOR_LOGIN, new SendCodeRequest(phone, "1"), GetCodeBean.class);
        LoginBean bean = (LoginBean) send(ServerApi.Api.LOGIN_BY_CODE, new LoginRequestNew(phone, Backend.lastSmsCode(phone)),
                LoginBean.class);
        // Copies the session into ServerApi's static fields, which every later request reads, and
        // into shared preferences; refreshLoginState then lets the application take it up.
        ServerApi.USER_ID = bean.getUserId();
        ServerApi.TOKEN = bean.getToken();
        ServerApi.USER_PHONE = phone;
        SharedPreferencesUtils.put(app, Constants.userIdKey, ServerApi.USER_ID);
        SharedPreferencesUtils.put(app, Constants.tokenKey, ServerApi.TOKEN);
        SharedPreferencesUtils.put(app, Constants.phoneKey, phone);
        app.refreshLoginState();
        return bean;
    }

    /** On the login screen: types the phone, asks for a code and waits for the backend to send it. */
    public static String requestCode(LoginActivity screen, String phone) {
        // Resetting toasts first keeps an older success toast from ending the wait at once.
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_code).performClick();
        // Waits for the toast the screen shows once the code has been sent.
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return Backend.lastSmsCode(phone);
    }

    /** On the login screen: logs the phone in with the code it is sent. */
    public static void logIn(LoginActivity screen, String phone) {
        String code = requestCode(screen, phone);
        ((TextView) screen.findViewById(R.id.et_password)).setText(code);
        screen.findViewById(R.id.btn_login).performClick();
        // The login screen finishing shows that the login went through.
        waitFor(screen::isFinishing);
    }
}
