/*
 * Lets the user type feedback and send it to the server. initView sets the layout and binds the
 * views before initData wires the submit button to the activity's own click handler.
 * submitFeedback trims the text and refuses an empty message with a toast. Otherwise it posts the
 * message with the current user id and token, closing the screen on success or showing the
 * server's message on error.
 */
package com.lorriza.youchichuxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.FeedbackRequest;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.btn_feerback_submit)
    Button btn_submit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.feedback));
    }

    @Override
    protected void initData() {
        // The activity itself is the listener, so clicks arrive in onClick below and are told
        // apart by view id.
        btn_submit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click from the back area closes the screen without sending anything.
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.btn_feerback_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        String feedback = et_feedback.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty and sends no request.
        if (feedback == null || TextUtils.isEmpty(feedback)) {
            ToastUtils.show(this, "内容不能为空");
            return;
        }
        FeedbackRequest feedbackRequest = new FeedbackRequest(feedback, ServerApi.USER_ID, ServerApi.TOKEN);
        // The reply body is read as a plain Object and never used; only success or failure
        // matters.
        netManager.getData(ServerApi.Api.FEED_BACK, feedbackRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                ToastUtils.show(FeedbackActivity.this, "提交成功");
                FeedbackActivity.this.finish();
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                ToastUtils.show(FeedbackActivity.this, msg);
            }
        });
    }
}
