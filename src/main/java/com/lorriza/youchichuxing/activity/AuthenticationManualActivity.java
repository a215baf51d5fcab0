/*
 * Collects pictures of three documents and submits them for manual review. Each image view opens
 * the system content picker with its index as the request code. onActivityResult copies the chosen
 * picture into the cache dir and records it in files at that index. Submit is accepted only once
 * all three slots are filled; upload then sends them one request at a time, storing each returned
 * id in fileIds. After the last upload, submit sends the three ids together. A failed upload stops
 * the chain with a toast, and pressing submit again restarts from the first document.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.ManualCheckRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.UploadBean;
import com.lorriza.youchichuxing.net.result.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Manual identity review (extras "turnTag", "userInfo"): the ID card front, back and driving
 * licence, each picked from the system's pictures, are uploaded and sent to staff (MALF_CHECK).
 */
public class AuthenticationManualActivity extends BaseActivity {
    /** The three documents in the order of UserInfo's ids; the index is also the picker's request code. */
    private static final int[] DOCUMENTS = {R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_driving_licence};
    /**
     * Holds the picked picture for each document index. A null slot means that document is not
     * picked yet and blocks submission.
     */
    private final File[] files = new File[DOCUMENTS.length];
    /**
     * Holds the server id of each uploaded picture, filled by upload in DOCUMENTS order and read
     * by submit at indices 0 to 2.
     */
    private final String[] fileIds = new String[DOCUMENTS.length];

    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_manual);
        setTitleText(getString(R.string.sc_title_auth_manual));
        for (int id : DOCUMENTS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_auth_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < DOCUMENTS.length; i++) {
            if (v.getId() == DOCUMENTS[i]) {
                // Request code i tells onActivityResult which slot the picture belongs to. For
                // example, the back of the ID card uses code 1.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), i);
            }
        }
        if (v.getId() == R.id.btn_auth_submit) {
            // Arrays.asList wraps the array so that contains(null) finds any slot that is still
            // empty.
            if (Arrays.asList(files).contains(null)) {
                ToastUtils.show(this, R.string.str_auth_documents);
            } else {
                upload(0);
            }
        }
    }

    /** Keeps a copy of the picked picture for the upload and shows it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and request codes of 3 or higher are ignored, so a slot changes only
        // after a successful pick for one of the three documents.
        if (resultCode != RESULT_OK || requestCode >= DOCUMENTS.length) {
            return;
        }
        // Each slot has one fixed cache file, for example document2.jpg for the driving licence.
        // Picking again for the same document writes to the same file.
        File file = new File(getCacheDir(), "document" + requestCode + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read reports no more bytes (-1 at end of stream).
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When the copy fails, the slot is not updated and the view keeps its previous image.
            return;
        }
        // The slot is set only after the copy has finished, and the preview is decoded from the
        // cached copy rather than from the picked content.
        files[requestCode] = file;
        ((ImageView) findViewById(DOCUMENTS[requestCode])).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }

    /** Uploads the documents one after another from index i, then sends them for review. */
    private void upload(final int i) {
        // Reaching index 3 means every document has an id, so the chain ends in submit. For
        // example, upload(0) succeeds and calls upload(1), then upload(2), and upload(3) submits.
        if (i == files.length) {
            submit();
            return;
        }
        netManager.upload(ServerApi.Api.UPLOAD_IMG, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), files[i],
                new JsonCallback<UploadBean>(UploadBean.class) {
                    @Override
                    public void onSuccess(UploadBean bean, Call call, Response response) {
                        // Stores the id before moving to the next index, which keeps fileIds
                        // aligned with DOCUMENTS; the callback captures i, so the parameter is
                        // final.
                        fileIds[i] = bean.getId();
                        upload(i + 1);
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        ToastUtils.show(AuthenticationManualActivity.this, message);
                    }
                });
    }

    private void submit() {
        // The ids are passed in DOCUMENTS order: ID card front, ID card back, driving licence.
        netManager.getData(ServerApi.Api.MALF_CHECK,
                new ManualCheckRequest(ServerApi.USER_ID, ServerApi.TOKEN, fileIds[0], fileIds[1], fileIds[2]),
                new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo info, Call call, Response response) {
                        // The new verification state is posted for other screens and the screen
                        // closes. Unlike the automatic check, no toast is shown on success.
                        EventBus.getDefault().post(new MessageEvent("is_verfiede", info.getIs_verfied()));
                        finish();
                    }

                    @Override
                    public void onErrors(String code, String message) {
                        ToastUtils.show(AuthenticationManualActivity.this, message);
                    }
                });
    }
}
