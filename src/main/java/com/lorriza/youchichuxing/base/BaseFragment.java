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
 * the subclass's own view set-up exist, runs the hooks initView, initViews, initData, initEvent,
 * registerEvents and registerEventBus once each.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    protected SharedPreferences sharedPreferences;
    protected SharedPreferences prefs;
    protected SharedPreferences sp;
    protected Context mContext;
    protected Activity activity;
    protected NetManager dataRequester;
    protected NetManager httpClient;
    protected NetManager dataLoader;
    /**
     * The host screen; opens web pages and handles an expired login.
     */
    protected BaseActivity webNavigator;
    protected BaseActivity loginHandler;

    public abstract Integer getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
        sharedPreferences = context.getSharedPreferences("com.lorriza.youchichuxing", Context.MODE_PRIVATE);
        prefs = sharedPreferences;
        sp = sharedPreferences;
        dataRequester = ((RentalApplication) context.getApplicationContext()).getNetManager();
        httpClient = dataRequester;
        dataLoader = dataRequester;
        if (context instanceof BaseActivity) {
            webNavigator = (BaseActivity) context;
            loginHandler = webNavigator;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initViews();
        initData();
        initEvent();
        registerEvents();
        registerEventBus();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    protected void registerEvents() {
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
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        openActivity(cls, bundle, requestCode);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
