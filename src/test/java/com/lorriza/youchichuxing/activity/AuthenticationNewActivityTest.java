/*
 * Tests AuthenticationNewActivity, the identity verification screen. The tests cover how it lays
 * out for each verification status in the UserInfo it receives and the permission prompts before
 * the liveness camera. They also cover the hand-off to automatic and manual review, and full flows
 * that end with a verified user renting or a manual review refused by staff. The test registers
 * itself on EventBus to record statuses posted under "is_verfiede". Users come from logging phones
 * in through the backend; each test opens the screen into the single activity field, which the
 * small helpers read.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.backend.Backend;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UserInfo;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AuthenticationNewActivityTest extends AppTest {
    /**
     * Holds the screen last opened; open replaces it, and visibility, next and tap act on it.
     */
    private AuthenticationNewActivity activity;
    /** The statuses posted as "is_verfiede", which the home banner and the menu read. */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onVerified(MessageEvent event) {
        // Only events with this tag are kept; other events on the same bus are ignored.
        if ("is_verfiede".equals(event.getTag())) {
            posted.add(event.getT());
        }
    }

    /** Logs the phone in and fetches its user info, as the menu and the home banner do before opening the screen. */
    private static UserInfo userInfo(String phone) {
        login(phone);
        // The callback writes the reply into the array and waitFor pumps the looper until it does;
        // a refusal throws from the callback.
        final UserInfo[] info = new UserInfo[1];
        RentalApplication.instance.getNetManager().getData(ServerApi.Api.GET_USER_INFO,
                new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo bean, Call call, Response response) {
                        info[0] = bean;
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        throw new AssertionError(message);
                    }
                });
        waitFor(() -> info[0] != null);
        return info[0];
    }

    private void open(String turnTag, UserInfo info) {
        // A null info leaves the extra out, as when the caller has no user info yet.
        Intent intent = new Intent(RentalApplication.instance, AuthenticationNewActivity.class).putExtra("turnTag", turnTag);
        if (info != null) {
            intent.putExtra("userInfo", info);
        }
        activity = Robolectric.buildActivity(AuthenticationNewActivity.class, intent).setup().get();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The next screen started, passing over the system's permission prompts. */
    private Intent next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents with no component, such as the permission prompts, are skipped; null means no
        // screen was started.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return next();
    }

    @Test
    public void stateAndSkip() {
        // For a phone not yet verified, the upload panel and both verification buttons show, with
        // no status panel and no skip.
        open("UserInfoActivity", userInfo("13920000201"));
        assertEquals(View.VISIBLE, visibility(R.id.rl_upload));
        assertEquals(View.GONE, visibility(R.id.ll_check));
        assertEquals(View.GONE, visibility(R.id.ll_msg));
        assertEquals(View.GONE, visibility(R.id.tv_right));
        assertTrue(activity.findViewById(R.id.btn_liveness).isShown());
        assertTrue(activity.findViewById(R.id.btn_manual_audit).isShown());

        // This phone is verified on the backend, so the status panel replaces the upload panel.
        UserInfo verified = userInfo("13800000001");
        open("UserInfoActivity", verified);
        assertEquals(View.GONE, visibility(R.id.rl_upload));
        assertEquals(View.GONE, visibility(R.id.ll_check));
        assertEquals(View.VISIBLE, visibility(R.id.ll_msg));
        assertFalse(activity.findViewById(R.id.btn_liveness).isShown());
        assertEquals("实名认证已通过", ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(R.mipmap.tu_reviewpass,
                shadowOf(activity.findViewById(R.id.iv_img).getBackground()).getCreatedFromResId());

        // Status 1 is set on the local copy without a new fetch: the screen shows the message the
        // UserInfo carries and the review picture.
        verified.setIs_verfied(1);
        verified.setVerifiedMessage("资料审核中，请耐心等待");
        open("UserInfoActivity", verified);
        assertEquals(View.GONE, visibility(R.id.rl_upload));
        assertEquals("资料审核中，请耐心等待", ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(R.mipmap.tu_review,
                shadowOf(activity.findViewById(R.id.iv_img).getBackground()).getCreatedFromResId());

        // Opened from registration with no UserInfo, the screen offers skip, which finishes it.
        open("RegisterActivity", null);
        TextView skip = (TextView) activity.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过", skip.getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.ll_check));
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensWithoutExtrasAndBeforeUserInfoLoads() {
        // With no extras at all, the screen still opens onto the upload panel.
        activity = Robolectric.buildActivity(AuthenticationNewActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(R.id.rl_upload));
        // From the menu before its user info has come: the tag without a UserInfo.
        open("UserInfoActivity", null);
        assertEquals(View.VISIBLE, visibility(R.id.rl_upload));
        // The preview tap works even though no user info was passed.
        assertEquals(LookPictureActivity.class.getName(), tap(R.id.sdv_id_card_pos).getComponent().getClassName());
    }

    @Test
    public void livenessThenAutomaticVerification() {
        open("RegisterActivity", null);
        String[] camera = {Manifest.permission.CAMERA};
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        activity.findViewById(R.id.btn_liveness).performClick();
        // The liveness button asks for the camera first, under request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(camera),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A denial shows an alert explaining the need for the camera and starts no screen.
        activity.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("活体检测需要使用相机权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(next());

        // The grant goes to the shadow application too, so the activity's own permission checks
        // pass; storage is then requested under code 1.
        shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(storage),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(1, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Only after both grants does the liveness screen start.
        Intent liveness = next();
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // The motion sequence names four actions, each followed by a space.
        assertEquals("BLINK MOUTH NOD YAW ", liveness.getStringExtra("com.sensetime.liveness.motionSequence"));
        // Built under Robolectric, LivenessActivity sets RESULT_OK at once, so its result intent
        // can be handed back.
        LivenessActivity camera2 = Robolectric.buildActivity(LivenessActivity.class, liveness).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(camera2).getResultCode());
        shadowOf(activity).receiveResult(liveness, Activity.RESULT_OK, shadowOf(camera2).getResultIntent());

        assertEquals("活体检测成功", ShadowToast.getTextOfLatestToast());
        // Success moves on to automatic verification with the same turnTag and the path of a
        // picture file that was written to disk.
        Intent auto = next();
        assertEquals(AuthenticationAutoActivity.class.getName(), auto.getComponent().getClassName());
        assertEquals("RegisterActivity", auto.getStringExtra("turnTag"));
        assertTrue(new File(auto.getStringExtra("filePath")).isFile());

        // A cancelled result starts nothing, and the button can start liveness again.
        shadowOf(activity).receiveResult(liveness, Activity.RESULT_CANCELED, null);
        assertNull(next());
        assertEquals(LivenessActivity.class.getName(), tap(R.id.btn_liveness).getComponent().getClassName());
    }

    @Test
    public void manualAndDocumentPreviews() {
        open("RegisterActivity", null);
        Intent manual = tap(R.id.btn_manual_audit);
        assertEquals(AuthenticationManualActivity.class.getName(), manual.getComponent().getClassName());
        // Manual review receives turnTag "UserInfoActivity" even though this screen was opened
        // from registration.
        assertEquals("UserInfoActivity", manual.getStringExtra("turnTag"));

        UserInfo failed = userInfo("13800000001");
        // Status 3 brings back the upload panel, with previews of the documents stored before.
        failed.setIs_verfied(3);
        open("UserInfoActivity", failed);
        assertEquals(View.VISIBLE, visibility(R.id.rl_upload));
        int[] previews = {R.id.sdv_id_card_pos, R.id.sdv_id_card_neg, R.id.sdv_driver_license};
        for (int i = 0; i < previews.length; i++) {
            Intent look = tap(previews[i]);
            assertEquals(LookPictureActivity.class.getName(), look.getComponent().getClassName());
            // Each preview opens the picture viewer on the same list of three URLs at its own
            // index: 0 front, 1 back, 2 licence.
            assertEquals(i, look.getIntExtra("look_picture_which", -1));
            assertEquals(Arrays.asList(failed.getIdentity_positive_file_id(), failed.getIdentity_other_file_id(),
                    failed.getDrive_license_file_id()), look.getStringArrayListExtra("look_picture_urls"));
        }
        assertTrue(failed.getDrive_license_file_id().endsWith("licence-10001.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // AuthenticationAutoActivity decodes the liveness picture file
    public void newPhoneVerifiedByLivenessRents() {
        // Registered on the bus reset for this test, so only this test's events reach posted.
        EventBus.getDefault().register(this);
        open("UserInfoActivity", userInfo("13980000161"));
        // With all three permissions granted up front, the liveness tap starts the camera
        // directly.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent liveness = tap(R.id.btn_liveness);
        LivenessActivity camera = Robolectric.buildActivity(LivenessActivity.class, liveness).setup().get();
        shadowOf(activity).receiveResult(liveness, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        AuthenticationAutoActivity auto = Robolectric.buildActivity(AuthenticationAutoActivity.class, next()).setup().get();
        // The auto screen shows the liveness picture decoded from its file.
        assertNotNull(((ImageView) auto.findViewById(R.id.iv_liveness)).getDrawable());
        auto.findViewById(R.id.btn_auth_submit).performClick();
        waitFor(auto::isFinishing);
        assertEquals("实名认证已通过", ShadowToast.getTextOfLatestToast());
        // Exactly one status, 2, is posted, and this screen stays open.
        assertEquals(Arrays.asList(2), posted);
        assertFalse(activity.isFinishing());

        // Deposit, and the balance the status asks of a verified user, paid through Alipay.
        payThroughAlipay("2", "");
        payThroughAlipay("1", "100");
        SharedPreferencesUtils.put(RentalApplication.instance, "haveDeposit", 1); // as MainActivity keeps it from GET_SUPPORT
        // Reaching the order form shows that the newly verified user can rent.
        orderFormFrom(UseCarActivityTest.intent(0, "3", "0", "26.0745", "119.2965"));
    }

    /** Opens the manual review from this screen and picks the documents given, as the system's picture picker answers. */
    private AuthenticationManualActivity manual(byte[]... documents) {
        // Slots are filled in order front, back, licence; passing fewer documents leaves the later
        // slots empty.
        AuthenticationManualActivity manual = Robolectric.buildActivity(AuthenticationManualActivity.class,
                tap(R.id.btn_manual_audit)).setup().get();
        int[] slots = {R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_driving_licence};
        for (int i = 0; i < documents.length; i++) {
            manual.findViewById(slots[i]).performClick();
            Intent picker = shadowOf(manual).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("image/*", picker.getType());
            // Each document is served for its own content URI, the way a picker's result points to
            // it.
            Uri picture = Uri.parse("content://media/external/images/media/" + i);
            shadowOf(manual.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(documents[i]));
            shadowOf(manual).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
            assertNotNull(((ImageView) manual.findViewById(slots[i])).getDrawable());
        }
        // Submits whatever was picked; callers check the outcome.
        manual.findViewById(R.id.btn_auth_submit).performClick();
        return manual;
    }

    private static byte[] picture(int color) {
        // An 8x8 bitmap of one colour, compressed as JPEG at quality 90, so each colour gives
        // different bytes to compare later.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void manualReviewOfThreeDocuments() throws IOException {
        EventBus.getDefault().register(this);
        open("UserInfoActivity", userInfo("13980000162"));
        byte[][] documents = {picture(Color.RED), picture(Color.GREEN), picture(Color.BLUE)};
        AuthenticationManualActivity manual = manual(documents);
        waitFor(manual::isFinishing);
        // Manual submission posts status 1, and the backend then reports the user as under review.
        assertEquals(Arrays.asList(1), posted);
        UserInfo review = userInfo("13980000162");
        assertEquals(1, review.getIs_verfied());

        // Staff refuse them: the screen offers the upload again, its previews showing the documents sent.
        Backend.settleReview("13980000162", false);
        open("UserInfoActivity", userInfo("13980000162"));
        assertEquals(View.VISIBLE, visibility(R.id.rl_upload));
        List<String> urls = tap(R.id.sdv_id_card_pos).getStringArrayListExtra("look_picture_urls");
        for (int i = 0; i < documents.length; i++) {
            // Each URL is fetched and compared byte for byte with the JPEG uploaded, so the stored
            // pictures must be unchanged.
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                assertArrayEquals(documents[i], in.readAllBytes());
            }
        }
    }

    @Test
    public void missingDocumentIsRefused() {
        open("UserInfoActivity", userInfo("13980000163"));
        AuthenticationManualActivity manual = manual(picture(Color.RED), picture(Color.GREEN));
        // With two of the three documents, submission is refused with a toast.
        assertEquals("请上传身份证正反面及驾驶证照片", ShadowToast.getTextOfLatestToast());
        // Waits out any request so that the status check cannot race a late upload.
        awaitReplies();
        assertFalse(manual.isFinishing());
        // The backend status stays 0 because nothing was submitted.
        assertEquals(0, userInfo("13980000163").getIs_verfied());
    }
}
