/*
 * Shows a swipeable full-screen set of pictures whose paths arrive in the launching intent's
 * extras, opening at the index passed alongside them. onCreate sets up the status bar, inflates
 * and binds the layout, and builds one image model per path in loadImages. Only then does it hand
 * the list to the pager adapter and select the start page. While alive, the activity listens on
 * the default EventBus and closes itself when a MessageEvent tagged finish is posted; it registers
 * in onCreate and unregisters in onDestroy.
 */
package com.lorriza.youchichuxing.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.lookpicture.ImageModel;
import com.dashen.dependencieslib.lookpicture.ImagePagerAdapter;
import com.dashen.dependencieslib.lookpicture.ImageViewPager;
import com.dashen.dependencieslib.util.StatusBarModeUtils;
import com.dashen.utils.LogUtils;
import com.jaeger.library.StatusBarUtil;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看图片
 */

public class LookPictureActivity extends Activity {
    @BindView(R.id.imageViewPager)
    ImageViewPager imageViewPager;
    @BindView(R.id.activity_image_view_pager)
    RelativeLayout activityImageViewPager;
    private int currentPosition;

    List<ImageModel> imageModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_look_picture);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Must run before the adapter is built, because the adapter gets imageModels as filled
        // here, and currentPosition is only read from the extras here.
        loadImages();

        imageViewPager.setAdapter(new ImagePagerAdapter(this, imageModels));
        imageViewPager.setCurrentItem(currentPosition);
        imageViewPager.setOffscreenPageLimit(2);

    }


    /**
     * 初始化沉浸式通知栏
     */

    public void initStatusBar() {
        StatusBarUtil.a(this);
        // Passes true, so on API 23 and up the content is also laid out under the status bar.
        applyStatusBarStyle(true);
    }

    /**
     * Asks for dark status bar content and reports whether some path applied it. On API 19 to 22
     * it tries the Flyme helper first and the MIUI helper only when that fails. On API 23 and up
     * it sets the light-status-bar flag directly, adding full-screen layout when isClearModel is
     * true. Below 19 it changes nothing and returns false.
     */
    private boolean applyStatusBarStyle(boolean isClearModel) {
        boolean isSetStatusBarModelSuccess = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (StatusBarModeUtils.setFlymeStatusBarMode(this.getWindow(), true)) {//魅族
                isSetStatusBarModelSuccess = true;
                LogUtils.debug("======================Flyme========Flyme====================" + isSetStatusBarModelSuccess);
            } else {
                isSetStatusBarModelSuccess = StatusBarModeUtils.setMiuiStatusBarMode(this.getWindow(), true);
                LogUtils.debug("======================MiUi========MiUi====================" + isSetStatusBarModelSuccess);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//支持黑色状态栏文字
            if (isClearModel) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            isSetStatusBarModelSuccess = true;
        }

        return isSetStatusBarModelSuccess;
    }


    private void loadImages() {
        Bundle bundle=getIntent().getExtras();
        // Stays an empty list when there are no extras or no list among them, so no pages are
        // built; the position stays 0 without extras.
        List<String> pictureList = new ArrayList<>();
        if (bundle != null) {
            pictureList.clear();
            if (bundle.getStringArrayList(getString(R.string.bundle_key_look_picture)) != null) {
                pictureList=bundle.getStringArrayList(getString(R.string.bundle_key_look_picture));
            }
            currentPosition=bundle.getInt(getString(R.string.bundle_key_look_picture_which),0);
        }


        for (int i = 0; i < pictureList.size(); i++) {
            ImageModel pictureModel = new ImageModel();
            pictureModel.setImagePath(pictureList.get(i));
            // Every page gets the same fixed width and height, whatever the picture's real size.
            pictureModel.setWidth(885);
            pictureModel.setHeight(1416);
            imageModels.add(pictureModel);
        }


    }

    /**
     * eventbus 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the finish tag acts; any other tag is ignored.
        switch (messageEvent.getTag()) {
            case "finish":
                this.finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
