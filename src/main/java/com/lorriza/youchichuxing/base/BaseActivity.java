/*
 * Gives every screen the application's NetManager, the shared preferences file and a place in
 * AppManager's activity list, which it leaves in onDestroy. Title-bar views are found by fixed ids
 * after each setContentView, and any part a layout lacks is skipped; the helpers that set title,
 * right text or icon then do nothing. Navigation helpers wrap intents with optional extras.
 * Permission results go through EasyPermissions to empty callbacks that subclasses may override.
 */
package com.lorriza.youchichuxing.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.dependencieslib.utils.AppManager;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.activity.WebViewActivity;
import com.lorriza.youchichuxing.net.NetManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens: shared fields, the title bar of layout_title_bar, navigation helpers
 * and the activity stack. onCreate runs readIntentExtras, initView and initData in turn;
 * subclasses set their layout in initView (or after super.onCreate).
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * The one NetManager of the application.
     */
    protected NetManager netManager;
    /**
     * The private preferences file that BaseFragment opens under the same name, so screens and
     * fragments see the same values.
     */
    protected SharedPreferences sharedPreferences;
    protected RentalApplication application;
    /**
     * Set by bindTitleBar, and null when the current layout has no iv_right, which setRightIcon
     * checks.
     */
    protected ImageView ivRight;
    /**
     * The ll_right container of the current layout, or null. It is only stored here.
     */
    protected View rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a RentalApplication for this cast to succeed.
        application = (RentalApplication) getApplication();
        netManager = application.getNetManager();
        sharedPreferences = getSharedPreferences("com.lorriza.youchichuxing", Context.MODE_PRIVATE);
        // Registers the screen with AppManager; onDestroy removes it again through finishActivity.
        AppManager.getInstance().addActivity(this);
        // The hooks run in this fixed order: extras are read before views are built, and views
        // exist before initData fills them.
        readIntentExtras();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    protected void readIntentExtras() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Hooks up the title bar of the new layout, if it has one.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding on every setContentView keeps the listeners, ivRight and rightView pointing at
        // the views of the layout in use.
        bindTitleBar();
    }

    private void bindTitleBar() {
        // Each lookup is null-checked because a layout may leave out any part of the title bar.
        View back = findViewById(R.id.ll_image_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View rightText = findViewById(R.id.tv_right);
        if (rightText != null) {
            rightText.setOnClickListener(this);
        }
        ivRight = (ImageView) findViewById(R.id.iv_right);
        if (ivRight != null) {
            ivRight.setOnClickListener(this);
        }
        rightView = findViewById(R.id.ll_right);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here; clicks on tv_right and iv_right also arrive but do
        // nothing unless a subclass overrides onClick.
        if (v.getId() == R.id.ll_image_back) {
            finish();
        }
    }

    public void setTitleText(String title) {
        // tv_title is looked up on every call, so before a layout with that id is set this does
        // nothing.
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void initTitleBar(String title) {
        // Binds again so that a layout set through another setContentView overload, which skips
        // bindTitleBar, still gets its listeners.
        bindTitleBar();
        setTitleText(title);
    }

    public void initToolbar(String title) {
        // Colours the rl_toolbar background with the app's toolbar colour before binding and
        // titling.
        setTitleBarColor(getResources().getColor(R.color.toolbar));
        initTitleBar(title);
    }

    public void setTitleBarColor(int color) {
        View toolbar = findViewById(R.id.rl_toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /**
     * Colours the status bar, darkened by alpha (0 keeps the colour, 255 is black).
     */
    public void setBarColor(int color, int alpha) {
        // Window.setStatusBarColor exists only from Lollipop on, so on older systems nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The factor a scales each channel; adding 0.5 rounds to the nearest value instead of
            // truncating. For example, alpha 51 gives a = 0.8, and red 200 becomes 200 * 0.8 + 0.5
            // = 160.5, which is 160.
            float a = 1 - alpha / 255f;
            int shaded = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                    (int) (Color.blue(color) * a + 0.5));
            // Translucent status must be cleared and system-bar backgrounds drawn, or
            // setStatusBarColor has no effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(shaded);
        }
    }

    public void setRightText(String text) {
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        if (rightText != null) {
            rightText.setText(text);
            // The view is also made visible, in case the layout hides it until text is set.
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text, int colorRes) {
        // colorRes is a colour resource id, not a colour value, and it is resolved only after the
        // text is set.
        setRightText(text);
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        if (rightText != null) {
            rightText.setTextColor(getResources().getColor(colorRes));
        }
    }

    public void setRightIcon(int resId) {
        // ivRight comes from the last bindTitleBar, so with no iv_right in the layout the call is
        // ignored.
        if (ivRight != null) {
            ivRight.setImageResource(resId);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the layout draw under a status bar shaded black by alpha; view, if given, is moved down
     * by the status bar height.
     */
    public void initWindowStyle(Activity activity, int alpha, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content start at the top of
            // the screen, behind the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // alpha is the opacity of a black bar: 0 gives a fully clear bar and 255 solid black.
            activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
        // The padding is added on every API level, even where the layout flags above were not set.
        if (view != null) {
            // The system dimen is looked up by name; if it is not found, id is 0 and no padding is
            // added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the existing top padding, so calling this twice on one view
            // moves it down twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // With a null bundle the screen opens with no extras.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens url in the app's web screen under the given title.
     */
    public void openWebPage(String url, String title) {
        // WebViewActivity reads these two extras in its initData.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * hasQuery tells whether url already holds a query; the page is opened as given either way.
     */
    public void openWebView(String url, String title, boolean hasQuery) {
        openWebPage(url, title);
    }

    /**
     * Runs once the session values of a login are set, before they are saved; nothing to do here.
     */
    protected void afterLogin() {
    }

    /**
     * An expired login: the session is dropped and the user is told to log in again.
     */
    public void handleLoginExpired() {
        // The session is dropped before the toast is shown, and this screen itself stays open.
        application.logout();
        ToastUtils.showToast(this, "登录已过期,请重新登陆");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls this activity's onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; screens that ask for permissions override these two callbacks.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
