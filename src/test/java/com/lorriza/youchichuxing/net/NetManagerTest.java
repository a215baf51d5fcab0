/*
 * Checks how netManager delivers server replies to a JsonCallback: which hooks run, in what order,
 * on which thread and with what decoded bean. Probe records every hook call as a string, along
 * with whether it ran on the main looper. get issues a request, waits for replies and returns the
 * probe, so each test compares the recorded sequence with the one it expects. Further tests send a
 * value full of URL-special and Chinese characters, and upload a file whose bytes are read back
 * from the returned URL.
 */
package com.lorriza.youchichuxing.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.FeedbackRequest;
import com.lorriza.youchichuxing.net.request.GetServiceMoneyRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.LoginBean;
import com.lorriza.youchichuxing.net.result.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;

public class NetManagerTest extends AppTest {

    /** Notes each hook that the reply reaches, and whether it ran on the main thread. */
    private static final class Probe<T> extends JsonCallback<T> {
        final List<String> calls = new ArrayList<>();
        T bean;
        /**
         * Starts true and is only ever ANDed, so one call off the main thread leaves it false for
         * good. A probe that received no calls stays true.
         */
        boolean onMainThread = true;

        Probe(Class<T> type) {
            super(type);
        }

        @Override public void onSuccess(T t, Call call, Response response) {
            bean = t;
            note("success");
        }

        @Override public void onMessage(String code, String message) {
            note("message " + code + " " + message);
        }

        @Override public void onErrors(String code, String message) {
            note("errors " + code + " " + message);
        }

        @Override public void onFailed9001(String message) {
            note("9001 " + message);
        }

        @Override public void loginOutDate() {
            note("loginOutDate");
        }

        private void note(String call) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            calls.add(call);
        }
    }

    private static <T> Probe<T> get(ServerApi.Api api, Object request, Class<T> type) {
        Probe<T> probe = new Probe<>(type);
        RentalApplication.instance.netManager.getData(api, request, probe);
        // Replies are awaited before returning, so the recorded calls are complete when a test
        // reads them.
        awaitReplies();
        return probe;
    }

    @Test
    public void replyComesBackAsItsBeanOnTheMainThread() {
        LoginBean login = login("13910000001");

        Probe<UserInfo> probe = get(ServerApi.Api.GET_USER_INFO, new UserRequest(login.getUserId(), login.getToken()), UserInfo.class);

        // A success's message comes first.
        assertEquals(Arrays.asList("message 0 操作成功", "success"), probe.calls);
        assertTrue(probe.onMainThread);
        assertEquals("13910000001", probe.bean.getMobile_account());
        // The numeric user id is turned into text with String.valueOf so it can be compared with
        // the login's string id.
        assertEquals(login.getUserId(), String.valueOf(probe.bean.getUser_id()));
    }

    @Test
    public void errorCodesReachTheirHooks() {
        LoginBean login = login("13910000002");

        // Empty feedback content is refused with code 1, which reaches onMessage and then
        // onErrors.
        Probe<Object> refused = get(ServerApi.Api.FEED_BACK, new FeedbackRequest("", login.getUserId(), login.getToken()), Object.class);
        assertEquals(Arrays.asList("message 1 内容不能为空", "errors 1 内容不能为空"), refused.calls);
        assertTrue(refused.onMainThread);

        // A payment refused with code 9001 reaches only onFailed9001, with no onMessage before it.
        Probe<Object> short9001 = get(ServerApi.Api.BALANCE_PAY,
                new BalancePayRequest2(login.getUserId(), login.getToken(), "4", "", "", "", ""), Object.class);
        assertEquals(Arrays.asList("9001 余额不足，请先充值"), short9001.calls);

        // An expired token reaches only loginOutDate.
        Probe<UserInfo> expired = get(ServerApi.Api.GET_USER_INFO, new UserRequest(login.getUserId(), "expired"), UserInfo.class);
        assertEquals(Arrays.asList("loginOutDate"), expired.calls);
    }

    @Test
    public void jsonValueWithAmpersandEqualsAndChineseArrivesWhole() {
        LoginBean login = login("13910000003");
        // Holds characters that form and URL encodings treat specially, plus non-ASCII text. The
        // reply's "type" entry must equal it exactly.
        String value = "送车&type=2?福州 100%+#";

        Probe<Object> probe = get(ServerApi.Api.GET_SERVICE_MESSAGE,
                new GetServiceMoneyRequest(value, "1", "1", login.getUserId(), login.getToken(), "-1", "-1"), Object.class);

        assertEquals("success", probe.calls.get(probe.calls.size() - 1));
        assertEquals(value, ((Map<?, ?>) probe.bean).get("type"));
    }

    @Test
    public void uploadDeliversTheFile() throws Exception {
        LoginBean login = login("13910000004");
        byte[] picture = new byte[3000];
        for (int i = 0; i < picture.length; i++) {
            // Each byte is i*7 cut to 8 bits. For example, i=37 gives 259, which is stored as 3,
            // so the content is not uniform.
            picture[i] = (byte) (i * 7);
        }
        File file = new File(RentalApplication.instance.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        Probe<Object> probe = new Probe<>(Object.class);

        RentalApplication.instance.netManager.upload(ServerApi.Api.UPLOAD_USER_LOGO,
                new UserRequest(login.getUserId(), login.getToken()), file, probe);
        awaitReplies();

        assertEquals("success", probe.calls.get(probe.calls.size() - 1));
        // The success bean is read as a URL string, and the bytes fetched from it must match those
        // written to the file.
        try (InputStream in = new URL((String) probe.bean).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
