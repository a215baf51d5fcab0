/*
 * Drives the scan-to-rent path from the hourly map tab through the screens it opens. openScan logs
 * in, grants the camera permission, clicks the map's scan button and builds ScanActivity from the
 * intent the main screen started. takePicture then takes the camera request that ScanActivity
 * started and feeds back a result, and picture renders the bitmap that result carries. Each
 * takePicture call needs a fresh ACTION_IMAGE_CAPTURE request pending, so every call after the
 * first also shows that the scan screen asked the camera again.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.fragment.MapHourFragment;
import com.lorriza.youchichuxing.fragment.MapTabTest;
import com.lorriza.youchichuxing.net.result.MapSelector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** ScanActivity as the hourly map tab's 扫码用车 opens it, logged in with the camera allowed. */
public class ScanActivityTest extends MapTabTest {

    public ScanActivityTest() {
        super(MapHourFragment.class, 0);
    }

    @Test
    public void scanOfAFreeCarOpensUseCarForIt() throws Exception {
        ScanActivity scan = openScan();
        // The QR payload is JSON naming publishVehId 1005 and vehId 105; the asserts below show
        // the screen finishes and hands UseCarActivity isNear 2 with both branch ids set to the
        // publishVehId, 1005.
        takePicture(scan, Activity.RESULT_OK, picture("{\"publishVehId\":\"1005\",\"vehId\":\"105\"}"));
        assertTrue(scan.isFinishing());
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(UseCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("isNear", -1));
        assertEquals("1005", intent.getStringExtra("branchId"));
        assertEquals("1005", intent.getStringExtra("retBranchId"));
        assertEquals("26.0745", intent.getStringExtra("branchLat"));
        assertEquals("119.2965", intent.getStringExtra("branchLng"));
        MapSelector selector = intent.getParcelableExtra("mapSelector");
        assertEquals("0", selector.getRentType());
        // The centre is longitude first, then latitude: 119.2965,26.0745, the same point sent as
        // branchLng and branchLat.
        assertEquals("119.2965,26.0745", selector.getCenter());
        assertEquals("1207", selector.getCity());

        // Builds the next screen from the exact intent ScanActivity started, so those extras alone
        // must be enough for it to load the single scanned car.
        ActivityController<UseCarActivity> useCar = Robolectric.buildActivity(UseCarActivity.class, intent).setup();
        ViewPager cars = (ViewPager) useCar.get().findViewById(R.id.vp_usercar);
        waitFor(() -> cars.getAdapter() != null);
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("闽A·H9090", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_box_name)).getText().toString());
        // Replies are awaited before the controller is paused, stopped and destroyed, the same
        // order closeScreens in UseCarActivityTest keeps.
        awaitReplies();
        useCar.pause().stop().destroy();
    }

    @Test
    public void pictureWithoutACarCodeIsRefusedAndTheCameraAskedAgain() throws Exception {
        ScanActivity scan = openScan();
        // A blank white picture with RESULT_OK holds no code at all, and the toast must be
        // scan_no_car.
        takePicture(scan, Activity.RESULT_OK, picture(null));
        assertEquals(scan.getString(R.string.scan_no_car), ShadowToast.getTextOfLatestToast());
        // The count is kept because the next toast is checked by number, not by text.
        int toasts = ShadowToast.shownToastCount();
        // A readable QR code whose text is a bare id rather than the JSON also gets one toast and
        // leaves the screen open; takePicture's check of a new request shows the camera was asked
        // again after the refusal.
        takePicture(scan, Activity.RESULT_OK, picture("1005"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(scan.isFinishing());
        // Only the cancelled camera ends the scan, and it starts no further screen.
        takePicture(scan, Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    private ScanActivity openScan() {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.tv_scan);
        return Robolectric.buildActivity(ScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Answers the camera request that the scan screen made with the picture, as the system camera does. */
    private static void takePicture(ScanActivity scan, int result, Bitmap picture) {
        Intent request = shadowOf(scan).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // A null picture sends a null data intent, as a cancelled camera returns; otherwise the
        // bitmap goes under "data", the thumbnail extra of an image-capture result.
        shadowOf(scan).receiveResult(request, result, picture == null ? null : new Intent().putExtra("data", picture));
    }

    /** A white picture, with the text's QR code on it unless the text is null. */
    private static Bitmap picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // new BitMatrix(240) is a 240 by 240 matrix with every bit clear, so the null case draws
        // an all-white square; QRCodeWriter renders the text at the same 240 by 240 size.
        BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set bits become black pixels and clear bits white, reading the matrix at (x, y)
                // column first.
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
