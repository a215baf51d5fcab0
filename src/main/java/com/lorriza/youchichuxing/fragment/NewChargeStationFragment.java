/*
 * Loads ServerApi.WEB_HOST in a JavaScript-enabled WebView once the fragment's view exists, and
 * offers canGoBack and goBack so a caller can step back through the page history.
 */
package com.lorriza.youchichuxing.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;

/**
 * The charge-station tab: the web page of ServerApi.WEB_HOST. Back steps back inside the page.
 */
public class NewChargeStationFragment extends BaseFragment {

    private WebView webView;

    public static NewChargeStationFragment newInstance() {
        return new NewChargeStationFragment();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_new_charge_station;
    }

    @Override
    protected void initView() {
        // getView() returns the inflated view here because BaseFragment runs initView after
        // onCreateView.
        webView = (WebView) getView().findViewById(R.id.wv_charge_station);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ServerApi.WEB_HOST);
    }

    public boolean canGoBack() {
        // Returns false before initView has run, so a caller that checks this before goBack never
        // reaches a null webView.
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
