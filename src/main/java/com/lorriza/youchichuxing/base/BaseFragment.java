/*
 * Gives each fragment the host context, the shared preferences file, the application's NetManager
 * and, when the host is a BaseActivity, a typed link to it, all set in onAttach before any view
 * exists. onCreateView inflates the subclass's layout and binds ButterKnife fields.
 * onActivityCreated then runs the hooks, so getView() already returns the inflated view inside
 * them. Navigation helpers build intents from the stored host activity.
 */
package com.lorriza.youchichuxing.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.NetManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views and, once the view and
 * the subclass's own view set-up exist, runs the hooks initView, initData and registerEventBus
 * once each.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    protected SharedPreferences sharedPreferences;
    protected Context mContext;
    protected Activity activity;
    protected NetManager netManager;
    /**
     * The host screen; opens web pages and handles an expired login.
     */
    protected BaseActivity baseActivity;

    /**
     * Must return a layout resource id; a null return fails when it is unboxed in onCreateView.
     */
    public abstract Integer getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
        // Same file name as in BaseActivity, so fragments and screens share these values.
        sharedPreferences = context.getSharedPreferences("com.lorriza.youchichuxing", Context.MODE_PRIVATE);
        netManager = ((RentalApplication) context.getApplicationContext()).getNetManager();
        // baseActivity stays null when the host is not a BaseActivity, so code that uses it must
        // check for null.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after onCreateView has returned, so subclasses may call getView() and use
        // mContext here.
        initView();
        initData();
        registerEventBus();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void registerEventBus() {
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // Uses the activity stored in onAttach, so the fragment must already be attached when this
        // is called.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The fragment's own startActivityForResult is used instead of the host activity's.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions calls this fragment's onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
