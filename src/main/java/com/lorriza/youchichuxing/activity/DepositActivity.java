/*
 * Sets up the deposit-waiver screen in initView. It inflates the layout, binds the views, and
 * announces the screen on EventBus with a MessageEvent. It then sets the title and bar colour and
 * makes this activity the click listener of the clickable views. initData does nothing, and
 * onDestroy only calls the base class.
 */
package com.lorriza.youchichuxing.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.ArrayList;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * Deposit-waiver screen. Its views are bound in initView.
 */
public class DepositActivity extends BaseActivity {
    private static final MediaType mediaTypePng = MediaType.parse("image/png");
    ArrayList<String> imagePaths = new ArrayList<>();
    @BindView(R.id.iv_certification)
    SimpleDraweeView mIvCertification;
    @BindView(R.id.masking_certification)
    View mMaskingCertification;
    @BindView(R.id.tv_certification)
    TextView mTvCertification;
    @BindView(R.id.iv_work)
    SimpleDraweeView mIvWork;
    @BindView(R.id.masking_work)
    View mMaskingWork;
    @BindView(R.id.tv_work)
    TextView mTvWork;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    private boolean enabled = true;
    private String content = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_deposit);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. In the reverse order the required lookups would find nothing.
        ButterKnife.bind(this);
        // The event goes to the default bus, so any subscriber registered there for MessageEvent
        // receives the tag DepositActivity_start with the value 1.
        EventBus.getDefault().post(new MessageEvent("DepositActivity_start", "1"));
        setTitleText("保证金减免");
        setTitleBarColor(getResources().getColor(R.color.white));
        setClickListeners();
    }


    /**
     * The activity itself listens for clicks on both images, their two masking overlays and the
     * submit button. The two TextViews get no listener.
     */
    private void setClickListeners() {
        mIvCertification.setOnClickListener(this);
        mMaskingCertification.setOnClickListener(this);
        mIvWork.setOnClickListener(this);
        mMaskingWork.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
