/*
 * Loops between the camera and a QR decoder until a car is found or the user backs out. initData
 * asks for a picture, onActivityResult decodes it through readCar, and each failed read starts the
 * camera again. When a car is found, its id and the map position stored in sharedPreferences fill
 * the bundle for UseCarActivity, and then this screen finishes.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dashen.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.result.MapSelector;
import com.lorriza.youchichuxing.net.result.QRBean1;

/**
 * QR scan to take a car: the system camera takes a picture, ZXing reads the car's code in it (QRBean1 as JSON) and
 * UseCarActivity opens for that car as for a car marker tapped on the hourly map. A picture without a car's code is
 * toasted and the camera asked again; backing out of the camera closes the screen.
 */
public class ScanActivity extends BaseActivity {
    /**
     * Request code that ties the camera's answer back to this screen's request.
     */
    private static final int TAKE_PICTURE = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scan);
        setTitleText(getString(R.string.sc_title_scan));
    }

    @Override
    protected void initData() {
        takePicture();
    }

    private void takePicture() {
        // With no output extra, the camera returns only a small thumbnail in the "data" extra, and
        // that bitmap is what readCar decodes.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the screen is left as it is.
        if (requestCode != TAKE_PICTURE) {
            return;
        }
        // Any result other than RESULT_OK, including a cancelled camera, ends the whole flow.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        QRBean1 car = readCar(data == null ? null : (Bitmap) data.getParcelableExtra("data"));
        // A decoded object without a publishVehId counts as no car, just like an unreadable
        // picture, so the camera opens again.
        if (car == null || TextUtils.isEmpty(car.getPublishVehId())) {
            ToastUtils.show(this, R.string.scan_no_car);
            takePicture();
            return;
        }
        // The bundle of MapHourFragment.navigateToUseCar for a tapped car marker, its selector built as that tab builds it.
        Bundle bundle = new Bundle();
        bundle.putInt("isNear", 2);
        // The car id fills both the pick-up and the return branch ids.
        bundle.putString("branchId", car.getPublishVehId());
        bundle.putString("retBranchId", car.getPublishVehId());
        // The position is sent as "lng,lat" text, and with nothing saved it is just ",". The city
        // area id falls back to 1207 when none is stored. The remaining selector arguments are
        // fixed values.
        bundle.putParcelable("mapSelector", new MapSelector("0", "0", "500", sharedPreferences.getString("map_lng", "") + ","
                + sharedPreferences.getString("map_lat", ""), String.valueOf(sharedPreferences.getInt(Constants.cityAreaIdKey, 1207)), "ECON", "AUTO"));
        bundle.putString("branchLat", sharedPreferences.getString("map_lat", ""));
        bundle.putString("branchLng", sharedPreferences.getString("map_lng", ""));
        openActivity(UseCarActivity.class, bundle);
        finish();
    }

    /** The car in the picture's QR code, or null when the picture has no readable code or the code is no JSON object. */
    private static QRBean1 readCar(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // There is one int per pixel: getPixels fills them row by row with a stride of width,
        // which is the ARGB layout RGBLuminanceSource expects.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white before QRCodeReader looks
            // for a single code. If no code is found, a ReaderException is thrown.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
            return new Gson().fromJson(text, QRBean1.class);
        } catch (ReaderException | JsonParseException e) {
            // A picture with no code and text that Gson cannot parse both end here as null.
            return null;
        }
    }
}
