/*
 * Shows an order's contract as a PDF. loadContract reads the order number from the intent and asks
 * the server for the contract's address, then showContract downloads that file into a folder named
 * after the package on external storage. PDFView renders the file and reports page changes, load
 * completion and render errors back to this activity through its listener methods. A loading
 * dialog opens before the server request and is dismissed on a server error, a download error,
 * load completion or a render error. The downloaded file is deleted on the back button and again
 * in onDestroy.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.utils.AppManager;
import com.dashen.dependencieslib.utils.LoadingManager;
import com.dashen.dependencieslib.utils.StatusBarModeUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.NetManager;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class LookContractActivity extends FragmentActivity implements View.OnClickListener, OnErrorListener, OnLoadCompleteListener, OnPageChangeListener {

    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_toolbar)
    RelativeLayout toolbar;
    public NetManager netManager;
    protected RentalApplication app;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    private File contractFile;
    private String orderNo;//合同下载的订单号
    private int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.white), 66);
        // The flag means an existing instance is being brought to the front, so this copy finishes
        // before inflating any layout or starting a download.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_look_contract);

        ButterKnife.bind(this);

        app = (RentalApplication) getApplication();
        netManager = app.getNetManager();

        initToolbar(getString(R.string.look_contract));
        setToolbarColor(getResources().getColor(R.color.white));
        AppManager.getInstance().addActivity(this);

        // Starting at 0 makes the PDF open on its first page; onPageChanged then keeps this in
        // step with the page on screen.
        currentPage = 0;

        loadContract();
    }

    private String contractUrl;

    private void loadContract() {
        orderNo = getIntent().getStringExtra("orderNo");
        LoadingManager.getInstance().show(this);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.LOOK_PICTURE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                try {
                    contractUrl = (String) bean;
                    LogUtils.debug("imgurl--" + contractUrl);
                    showContract(contractUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingManager.getInstance().dismiss();
                ToastUtils.show(LookContractActivity.this, message);
            }
        });
    }

    private void showContract(String contractUrl) {
        // For example, order "A1" is saved as the file A1.pdf inside the com.lorriza.youchichuxing
        // folder at the root of external storage.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName();

        GetRequest request = OkGo.get(contractUrl).tag(this);

        request.execute(new FileCallback(targetPath, orderNo + ".pdf") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                contractFile = file;
                // Rendering starts at currentPage. This activity receives page changes, load
                // completion and render errors, and DefaultScrollHandle adds a draggable page
                // indicator.
                pdfView.fromFile(file)
                        .defaultPage(currentPage)
                        .onPageChange(LookContractActivity.this)
                        .enableAnnotationRendering(true)
                        .onLoad(LookContractActivity.this)
                        .scrollHandle(new DefaultScrollHandle(LookContractActivity.this))
                        .onError(LookContractActivity.this)
                        .load();
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingManager.getInstance().dismiss();
                ToastUtils.show(LookContractActivity.this, "合同下载失败");
            }

        });

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        LoadingManager.getInstance().dismiss();
        LogUtils.debug("pagers--" + nbPages);
    }

    public void initToolbar(String title) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));
        ll_image_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setTitleText(title);
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                // The file is deleted before leaving, so each viewing downloads it afresh.
                if (contractFile != null) {
                    contractFile.delete();
                }
                AppManager.getInstance().finishActivity(this);//结束保存的Activity
                break;
        }
    }

    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deleting again here covers exits that do not go through ll_image_back, such as the
        // system back key.
        if (contractFile != null) {
            contractFile.delete();
        }
        AppManager.getInstance().finishActivity(this);//结束保存的Activity
    }

    @Override
    public void onError(Throwable t) {
        LoadingManager.getInstance().dismiss();
        LogUtils.debug("exception:----------" + t.getMessage());
    }

//    设置状态栏颜色
    public void setStatusBarColor(int color, int alpha){
        // The alpha passed on is 0 when applyStatusBarMode returns true and the caller's alpha
        // otherwise; applyStatusBarMode is then called once more after the color is set.
        boolean statusBarMode = applyStatusBarMode(false);
        if (!statusBarMode) {
            StatusBarUtil.a(LookContractActivity.this, color, alpha);
        }else {
            StatusBarUtil.a(LookContractActivity.this, color, 0);
        }
        applyStatusBarMode(false);
    }

//    把状态栏文字设置成深色
    public boolean applyStatusBarMode(boolean isDarkStatusBarText){
        boolean result = false;
        // On API 19 to 22, the Flyme call is tried first and the MIUI call only if it fails, and
        // both ask for dark text whatever the argument. From API 23 the result is always true.
        // Below API 19 nothing changes and false is returned.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            if (StatusBarModeUtils.setFlymeDarkMode(getWindow(), true) ) {
                LogUtils.info("======================Flyme========Flyme===================="+(true));
                result = true;
            }else {
                result = StatusBarModeUtils.setMiuiDarkMode(getWindow(), true);
                LogUtils.info("======================MiUi========MiUi===================="+(result));
            }

        }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (isDarkStatusBarText){
                // setSystemUiVisibility replaces the whole flag set. So true adds
                // layout-fullscreen so content draws under the status bar, while false keeps only
                // the light-status-bar flag.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
            }
            result = true;
        }
        return result;
    }



}
