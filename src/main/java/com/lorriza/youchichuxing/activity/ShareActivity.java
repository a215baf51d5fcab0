/*
 * Fetches the invitation data once in initData and uses the answer three ways. The url is loaded
 * into the WebView and kept in a field for sharing. The reward line is filled in when isRegistGive
 * is 1. The share text in the title bar is only set after that answer, once url has been assigned.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.ShareBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Recommend friends (no extras): the user's invitation page that GET_RECOMMAND_HTML_URL answers, a line on the
 * reward when registering earns one, and a share button in the title bar that hands the page to the system's share
 * sheet.
 */
public class ShareActivity extends BaseActivity {

    private WebView webView;
    private TextView tvReward;
    private String url;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        setTitleText(getString(R.string.sc_title_share));
        tvReward = (TextView) findViewById(R.id.tv_share_reward);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are followed inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        netManager.getData(ServerApi.Api.GET_RECOMMAND_HTML_URL, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                new JsonCallback<ShareBean>(ShareBean.class) {
            @Override
            public void onSuccess(ShareBean bean, Call call, Response response) {
                url = bean.getUrl();
                webView.loadUrl(url);
                // An isRegistGive of 1 fills the line with the new-user price and then the
                // old-user price, and shows it. Any other value leaves the line as the layout set
                // it.
                if (bean.getIsRegistGive() == 1) {
                    tvReward.setText(getString(R.string.sc_share_reward, bean.getNewUserPrice(), bean.getOldUserPrice()));
                    tvReward.setVisibility(View.VISIBLE);
                }
                setRightText(getString(R.string.sc_share));
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(ShareActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            // Only the page url is shared, as plain text, and the chooser lets the user pick the
            // target app each time.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(send, getString(R.string.sc_share)));
        } else {
            super.onClick(v);
        }
    }
}
