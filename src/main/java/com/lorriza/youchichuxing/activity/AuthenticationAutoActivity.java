/*
 * Runs the automatic identity check after a liveness capture. initView reads the extras and shows
 * the captured picture. A tap on submit uploads that same file, and the upload's answer feeds
 * check, which asks AUTO_CHECK to verify the user against the returned file id. The two network
 * calls always run in sequence, because check is started only from the upload's success callback.
 * On success the new verification state is posted on EventBus and the screen closes, also closing
 * AuthenticationNewActivity when opened from registration. Any failure only toasts the server's
 * message and leaves the screen open for another try.
 */
package com.lorriza.youchichuxing.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dashen.dependencieslib.manager.AppManager;
import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AutoCheckRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UploadBean;
import com.lorriza.youchichuxing.net.result.UserInfo;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Automatic identity review after liveness (extras "turnTag", "filePath", "userInfo"): shows the
 * liveness picture; confirming uploads it and asks AUTO_CHECK with the uploaded file's id.
 */
public class AuthenticationAutoActivity extends BaseActivity {
    /**
     * Only the value "RegisterActivity" changes what happens after a successful check.
     */
    private String turnTag;
    private File file;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_auto);
        setTitleText(getString(R.string.sc_title_auth_auto));
        turnTag = getIntent().getStringExtra("turnTag");
        // The same File is decoded for the preview and later handed to the upload.
        file = new File(getIntent().getStringExtra("filePath"));
        ((ImageView) findViewById(R.id.iv_liveness)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.btn_auth_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_auth_submit) {
            // The request carries the user id and token from ServerApi. The id in the upload's
            // answer is what check needs, so check runs only from this success path.
            netManager.upload(ServerApi.Api.UPLOAD_IMG, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), file,
                    new JsonCallback<UploadBean>(UploadBean.class) {
                        @Override
                        public void onSuccess(UploadBean bean, Call call, Response response) {
                            check(bean.getId());
                        }

                        @Override
                        public void onErrors(String code, String message) {
                            ToastUtils.show(AuthenticationAutoActivity.this, message);
                        }
                    });
        }
    }

    /**
     * fileId is the id returned by the upload, and the verification answer comes back as a
     * UserInfo.
     */
    private void check(String fileId) {
        netManager.getData(ServerApi.Api.AUTO_CHECK, new AutoCheckRequest(ServerApi.USER_ID, ServerApi.TOKEN, fileId),
                new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo info, Call call, Response response) {
                        // Other screens learn the new verification state from this event under the
                        // key "is_verfiede". It is posted before the toast and finish.
                        EventBus.getDefault().post(new MessageEvent("is_verfiede", info.getIs_verfied()));
                        ToastUtils.show(AuthenticationAutoActivity.this, info.getVerifiedMessage());
                        // From registration the verification screen closes too, as its skip does.
                        if ("RegisterActivity".equals(turnTag)) {
                            AppManager.getInstance().finishActivity(AuthenticationNewActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        ToastUtils.show(AuthenticationAutoActivity.this, message);
                    }
                });
    }
}
