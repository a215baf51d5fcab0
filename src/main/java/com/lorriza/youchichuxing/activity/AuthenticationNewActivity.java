/*
 * Shows how far the user's identity verification has got and starts either an automated liveness
 * check or a manual review. initView binds the views, wires the click listeners and reads the
 * turnTag and "userInfo" extras. initData reads a UserInfo under Constants.userInfoKey; its
 * is_verfied value decides which panel is shown, and imagePaths gets the three document ids that
 * the picture clicks pass on. The liveness button checks the camera permission (request 0), then
 * storage (request 1), then opens LivenessActivity. On RESULT_OK the returned file path goes with
 * turnTag and userInfo to AuthenticationAutoActivity.
 */
package com.lorriza.youchichuxing.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.AppManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.result.UserInfo;
import com.lorriza.youchichuxing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新的身份认证的Activity
 */
public class AuthenticationNewActivity extends BaseActivity {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.ll_msg)
    LinearLayout ll_msg;
    @BindView(R.id.btn_liveness)
    Button mBtnLiveness;
    @BindView(R.id.btn_manual_audit)
    Button mBtnManualAudit;
    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;
    @BindView(R.id.sdv_id_card_pos)
    SimpleDraweeView mSdvIdCardPos;
    @BindView(R.id.sdv_id_card_neg)
    SimpleDraweeView mSdvIdCardNeg;
    @BindView(R.id.sdv_driver_license)
    SimpleDraweeView mSdvDriverLicense;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck; //审核
    /**
     * Read in initData and may stay null; it sets the status panels and is passed on to both the
     * manual and the automated review screens.
     */
    private UserInfo userInfo;
    /**
     * Set in initView, or empty when there are no extras, and forwarded unchanged to
     * AuthenticationAutoActivity after a successful liveness check.
     */
    String turnTag;
    private boolean showSkip;//是否显示跳过按钮
    private LinearLayout llLicence;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    //    (identity_positive_file_id)身份证正面ID  ;  (identity_other_file_id)身份证反面ID; (drive_license_file_id)驾驶证ID;

    /**
     * 需要进行检测的图片 ---图片的路径名
     */
    ArrayList<String> imagePaths = new ArrayList<String>();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_new);
        // Must follow setContentView, because the binder searches the inflated layout, and must
        // precede setListeners, which uses the bound fields.
        ButterKnife.bind(this);
        setTitleText("身份认证");
        setListeners();
        // turnTag selects the entry path. From registration a skip action is shown. From the user
        // info screen the three document ids are read from the passed UserInfo. With no extras
        // the tag is empty.
        turnTag = getIntent().getExtras() != null ? getIntent().getExtras().getString("turnTag", "") : "";
        if ("RegisterActivity".equals(turnTag)) {
            setRightText(getString(R.string.str_skip));

        } else if ("UserInfoActivity".equals(turnTag) && getIntent().getExtras().getParcelable("userInfo") != null) {

            //从用户信息界面跳转过来
            // The menu may pass a null UserInfo before its user info has loaded; imagePaths then
            // stays empty.
            UserInfo userInfoItem = getIntent().getExtras().getParcelable("userInfo");
            // Clearing keeps the list at exactly three entries in a fixed order (front of ID card,
            // back, driving licence), and onClick relies on that order when it passes index 0, 1
            // or 2. A null id becomes an empty string so that the positions don't shift.
            imagePaths.clear();
            imagePaths.add(userInfoItem.getIdentity_positive_file_id() != null ? userInfoItem.getIdentity_positive_file_id() : "");
            imagePaths.add(userInfoItem.getIdentity_other_file_id() != null ? userInfoItem.getIdentity_other_file_id() : "");
            imagePaths.add(userInfoItem.getDrive_license_file_id() != null ? userInfoItem.getDrive_license_file_id() : "");
        }
        // Fetched with findViewById rather than through the binder, so a layout without ll_licence
        // gives null here instead of an exception.
        llLicence = (LinearLayout) findViewById(R.id.ll_licence);
    }

    private void setListeners() {
        mBtnLiveness.setOnClickListener(this);
        mBtnManualAudit.setOnClickListener(this);
        mSdvIdCardPos.setOnClickListener(this);
        mSdvIdCardNeg.setOnClickListener(this);
        mSdvDriverLicense.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initView and initData both rebuild imagePaths, so whichever of them runs later decides
        // what it holds.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userInfo = bundle.getParcelable(Constants.userInfoKey);
            showSkip = bundle.getBoolean(Constants.isCanSkipKey, false);
        }
        // showSkip defaults to false. With a RegisterActivity turnTag as well, the same skip text
        // is simply set a second time.
        if (showSkip) {
            setRightText(getString(R.string.str_skip));
        }
        updateVerifyStatus();
    }

    /**
     * 更新认证状态
     */
//    (identity_positive_file_id)身份证正面ID  ;  (identity_other_file_id)身份证反面ID; (drive_license_file_id)驾驶证ID;
    private void updateVerifyStatus() {
        // A null userInfo leaves the panel visibility as the layout defines it and leaves
        // imagePaths unchanged.
        if (userInfo != null) {
            imagePaths.clear();
            imagePaths.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
            imagePaths.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
            imagePaths.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
            // Status 0 or 3 shows the upload panel, 1 shows the review image with any message, and
            // 2 shows the pass image. Any other value changes no visibility and only refreshes
            // imagePaths.
            switch (userInfo.getIs_verfied()) {
                case 0: //未认证
                case 3: //认证失败
                    //正常的情况下
                    ll_msg.setVisibility(View.GONE);
                    mRlUpload.setVisibility(View.VISIBLE);
                    mLlCheck.setVisibility(View.GONE);
                    break;
                case 1: //认证中
                    iv_img.setBackgroundResource(R.mipmap.tu_review);
                    mRlUpload.setVisibility(View.GONE);
                    mLlCheck.setVisibility(View.GONE); //隐藏审核的控件
                    ll_msg.setVisibility(View.VISIBLE);
                    //设置显示消息
                    if (userInfo.getVerifiedMessage() != null && !TextUtils.isEmpty(userInfo.getVerifiedMessage())) {
                        tv_msg.setText(userInfo.getVerifiedMessage());
                    }
                    break;
                case 2: //认证成功
                    iv_img.setBackgroundResource(R.mipmap.tu_reviewpass);
                    mRlUpload.setVisibility(View.GONE);//隐藏上传的控件
                    mLlCheck.setVisibility(View.GONE); //隐藏审核的控件
                    ll_msg.setVisibility(View.VISIBLE); //显示msg的控件
                    //设置显示消息
                    if (userInfo.getVerifiedMessage() != null && !TextUtils.isEmpty(userInfo.getVerifiedMessage())) {
                        tv_msg.setText(userInfo.getVerifiedMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_liveness:
                // Records which path the user took, "auto" here and "manual" below, under the
                // "authentication" key before acting on the click.
                CommonUtils.UmengMap(this, "authentication", "tag", "auto");
                // Starts the permission chain; liveness opens only after both camera and storage
                // are granted.
                checkCameraPermission();
                break;
            case R.id.btn_manual_audit:
                CommonUtils.UmengMap(this, "authentication", "tag", "manual");
                //我进行人工审核
                Bundle bundle = new Bundle();
                // The manual screen is always told "UserInfoActivity", whatever turnTag this
                // screen received, and gets userInfo even when it is null.
                bundle.putString("turnTag", "UserInfoActivity");
                bundle.putParcelable(Constants.userInfoKey, userInfo);//传递认证的图片的信息
                openActivity(AuthenticationManualActivity.class, bundle);
                break;
            case R.id.sdv_id_card_pos:
                //进入看图片的Activity 显示身份证的正面
                bundle = new Bundle();
                // The int selects the entry of imagePaths that LookPictureActivity opens first: 0
                // is the front of the ID card, 1 the back, 2 the licence.
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);//看身份证正面
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                openActivity(LookPictureActivity.class, bundle);
                break;
            case R.id.sdv_id_card_neg:
                //进入看图片的Activity 显示身份证的反面
                bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 1);//看身份证反面
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                openActivity(LookPictureActivity.class, bundle);
                break;
            case R.id.sdv_driver_license:
                //进入看图片的Activity 显示驾驶证
                bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 2);//看驾驶证
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imagePaths);
                openActivity(LookPictureActivity.class, bundle);
                break;
            case R.id.tv_right:
                // The skip action closes this screen through AppManager rather than by calling
                // finish directly.
                AppManager.getInstance().finishActivity(AuthenticationNewActivity.class);
                break;
        }
    }

    private void startLiveness() {
        try {
            Bundle bundle = new Bundle();

            // The actions are joined with trailing spaces, which gives "BLINK MOUTH NOD YAW " as
            // the motion sequence.
            StringBuilder builder = new StringBuilder();
            builder.append("BLINK ");   //眨眨眼
            builder.append("MOUTH ");   //张张嘴
            builder.append("NOD ");     //点点头
            builder.append("YAW ");   //摇摇头
            bundle.putString("outType", "multiImg");
            bundle.putString("com.sensetime.liveness.motionSequence", builder.toString());
            bundle.putBoolean("soundNotice", true);
            bundle.putString("complexity", "normal");

            Intent intent = new Intent();
            intent.setClass(this, LivenessActivity.class);
            intent.putExtra(LivenessActivity.SEQUENCE_JSON,
                    bundle.getString("sequence_json"));
            intent.putExtra("soundNotice",
                    bundle.getBoolean("soundNotice"));
            // putExtras copies every option in the bundle onto the intent, including the motion
            // sequence and complexity, next to the two extras set one by one.
            intent.putExtras(bundle);
            // Request code 0 is never checked: onActivityResult switches on resultCode alone.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            // Any exception while building or starting the intent is only printed, so the user
            // stays on this screen with no message.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled or failed check returns here silently.
        switch (resultCode) {
            case RESULT_OK:
                String filepath = data.getStringExtra("filePath");
                for (int i = 0; i < 4; i++) {
                    data.getIntExtra("motion" + i, -1);
                    data.getByteArrayExtra("image" + i);
                }
                Toast.makeText(this, "活体检测成功", Toast.LENGTH_SHORT).show();
                //传递认证的图片的信息
                Bundle bundle = new Bundle();
                // The automated review screen gets the original entry tag, the captured image path
                // and the current userInfo, which may be null.
                bundle.putString("turnTag", turnTag);
                bundle.putString("filePath", filepath);//传递认证的图片的信息
                bundle.putParcelable(Constants.userInfoKey, userInfo);//传递认证的图片的信息
                openActivity(AuthenticationAutoActivity.class, bundle);
                break;
        }
    }


    /**
     * 检测摄像头权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkCameraPermission() {
        // First link of the chain: with the camera already granted it moves straight on to the
        // storage check, otherwise it asks under request code 0.
        String[] perms = {Manifest.permission.CAMERA};
        //判断是否具有相机权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            //检测存储卡权限
            checkStoragePermission();
        } else {
            // Request code 0 routes the answer to the camera branch in onPermissionsGranted and
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this,
                    "活体检测" + getString(R.string.need_camera),
                    0, perms);
        }
    }

    /**
     * 检测存储卡权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkStoragePermission() {
        // Both read and write storage must be granted before hasPermissions returns true. Request
        // code 1 marks the storage step.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //判断是否具有存储卡权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLiveness();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "活体检测" + getString(R.string.need_store),
                    1, perms);
        }
    }


    /**
     * 权限申请成功
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A granted camera (code 0) continues to the storage check, and granted storage (code 1)
        // opens the liveness screen, so liveness never starts with only one of the two.
        switch (requestCode) {
            case 0:
                //检测存储卡权限
                checkStoragePermission();
                break;
            case 1:
                //进入活体检测界面
                startLiveness();
                break;
        }
    }

    /**
     * 权限申请失败
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each code reuses the rationale text of its request, so the settings dialog names the
        // permission that was refused.
        switch (requestCode) {
            case 0:
                showSettingsDialog(perms, "活体检测" + getString(R.string.need_camera));
                break;
            case 1:
                showSettingsDialog(perms, "活体检测" + getString(R.string.need_store));
                break;
        }
    }

    public void showSettingsDialog(List<String> perms, String need) {
        // The dialog appears only when some permission is permanently denied. After a plain denial
        // nothing happens and the user can tap the button again to be asked once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, need)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The negative button only dismisses the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        }
    }
}
