package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.utils.LoadingDialogManager;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.GetAskForInvoiceRequest;
import com.lorriza.youchichuxing.net.result.InvoiceDetails;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: AskForInvoiceActivity
 * 请求开具发票
 */
public class AskForInvoiceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    @BindView(R.id.rl_invoice_name)
    LinearLayout rlInvoiceName;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.ll_invoice_title)
    LinearLayout llInvoiceTitle;
    @BindView(R.id.tv_invoice_address)
    TextView tvInvoiceAddress;
    @BindView(R.id.ll_invoice_address)
    LinearLayout llInvoiceAddress;
    @BindView(R.id.tv_invoice_phone)
    TextView tvInvoicePhone;
    @BindView(R.id.ll_invoice_phone)
    LinearLayout llInvoicePhone;
    @BindView(R.id.switch_invoice)
    Switch switchInvoice;
    @BindView(R.id.btn_invoice)
    Button btnInvoice;
    @BindView(R.id.ll_invoice_no)
    LinearLayout llInvoiceNo;
    @BindView(R.id.advance_no)
    TextView advance_no;
    /**
     * Read from the intent in initData. It is null if the caller passed no "orderNo" extra.
     */
    private String orderNo = "";
    private int invoiceStatus = 0;
    /**
     * "2" locks the submit button once details have loaded. Any other value keeps it usable.
     */
    private String status = "1";
    private String receiverName = "";
    private String invoiceTitle = "";
    private String receiptAddress = "";
    private String receiveMobile = "";
    private String companyIdentyNum = "";
    private boolean addInvoice = false;

    /**
     * Stays empty unless details were loaded. In that case submitInvoice sends an empty id.
     */
    private String invoiceRequestId = "";

    /**
     * Both requests share this flag. It starts true, each submit sets it true again, and a reply
     * within one second sets it false. The delayed runnable shows the loading dialog only while it
     * is true.
     */
    private boolean keepLoadingDialog = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ask_for_invoice);
        ButterKnife.bind(this);
        setTitleText(getString(R.string.str_ask_for_invoice));
        setTitleBarColor(getResources().getColor(R.color.white));
        setListeners();
    }

    private void setListeners() {
        llInvoiceNo.setOnClickListener(this);
        rlInvoiceName.setOnClickListener(this);
        llInvoiceTitle.setOnClickListener(this);
        llInvoiceAddress.setOnClickListener(this);
        llInvoicePhone.setOnClickListener(this);
        btnInvoice.setOnClickListener(this);
        switchInvoice.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        orderNo = this.getIntent().getStringExtra("orderNo");
        invoiceStatus = this.getIntent().getIntExtra("invoiceStatus", 0);
        // The non-short-circuit | gives the same result as || here, because both sides are plain
        // comparisons. Details are loaded only for status 1 or 2. Any other status starts with an
        // empty form.
        if (invoiceStatus == 1 | invoiceStatus == 2) {
            // 详情请求
            loadInvoiceDetails(orderNo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        // Every row opens EditInvoiceNameActivity with a "tag" that selects the field, plus the
        // current value. Request codes 108–112 must match the cases in onActivityResult.
        switch (v.getId()) {
            case R.id.ll_invoice_no:
                bundle = new Bundle();
                bundle.putString("tag", "5");
                bundle.putString("number", companyIdentyNum);
                openActivityForResult(EditInvoiceNameActivity.class, bundle, 112);
                break;
            case R.id.rl_invoice_name:
                bundle = new Bundle();
                bundle.putString("tag", "1");
                bundle.putString("name", receiverName);
                openActivityForResult(EditInvoiceNameActivity.class, bundle, 108);
                break;
            case R.id.ll_invoice_title:
                bundle = new Bundle();
                bundle.putString("tag", "2");
                bundle.putString("title", invoiceTitle);
                openActivityForResult(EditInvoiceNameActivity.class, bundle, 109);
                break;
            case R.id.ll_invoice_address:
                bundle = new Bundle();
                bundle.putString("tag", "3");
                bundle.putString("address", receiptAddress);
                openActivityForResult(EditInvoiceNameActivity.class, bundle, 110);
                break;
            case R.id.ll_invoice_phone:
                bundle = new Bundle();
                bundle.putString("tag", "4");
                bundle.putString("phone", receiveMobile);
                openActivityForResult(EditInvoiceNameActivity.class, bundle, 111);
                break;
            case R.id.btn_invoice:
                // The company number is optional. The other four fields must all be non-empty
                // before submitting.
                if (TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(invoiceTitle) || TextUtils.isEmpty(receiptAddress) || TextUtils.isEmpty(receiveMobile)) {
                    ToastUtils.showToast(AskForInvoiceActivity.this, getString(R.string.str_edit_invoice));
                } else {
                    submitInvoice();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or one with no data, leaves the field unchanged.
        // onActivityResult runs before onResume, so the button colour there already reflects the
        // new value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    if (data != null) {
                        receiverName = data.getStringExtra("name");
                        tvInvoiceName.setText(receiverName);
                    }
                    break;
                case 109:
                    if (data != null) {
                        invoiceTitle = data.getStringExtra("title");
                        tvInvoiceTitle.setText(invoiceTitle);
                    }
                    break;
                case 110:
                    if (data != null) {
                        receiptAddress = data.getStringExtra("address");
                        tvInvoiceAddress.setText(receiptAddress);
                    }
                    break;
                case 111:
                    if (data != null) {
                        receiveMobile = data.getStringExtra("phone");
                        tvInvoicePhone.setText(receiveMobile);
                    }
                    break;
                case 112:
                    if (data != null) {
                        companyIdentyNum = data.getStringExtra("number");
                        advance_no.setText(companyIdentyNum);
                    }
                    break;
            }
        }
    }

    /**
     * The dialog appears only if the request takes more than a second. A reply at 400 ms clears
     * the flag, so the runnable at 1000 ms does nothing. A reply at 1500 ms finds the dialog
     * already shown and hides it.
     */
    private void loadInvoiceDetails(String orderNo) {
        final long startTime = System.currentTimeMillis();
        // Handler() binds to the looper of the thread that calls it. Here that is the thread
        // running initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keepLoadingDialog) {
                    LoadingDialogManager.getInstance().showLoading(AskForInvoiceActivity.this);
                }
            }
        }, 1000);
        AskForInvoiceRequest request = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        netManager.getData(ServerApi.Api.GET_INVOICE, request, new JsonCallback<InvoiceDetails>(InvoiceDetails.class) {
            @Override
            public void onSuccess(InvoiceDetails invoiceDetails, Call call, Response response) {
                if (invoiceDetails != null) {
                    // Null fields become empty strings, so the isEmpty checks and setText never
                    // see null.
                    receiverName = invoiceDetails.getReceiver() != null ? invoiceDetails.getReceiver() : "";
                    invoiceTitle = invoiceDetails.getInvoiceTitle() != null ? invoiceDetails.getInvoiceTitle() : "";
                    receiptAddress = invoiceDetails.getReceiptAddress() != null ? invoiceDetails.getReceiptAddress() : "";
                    receiveMobile = invoiceDetails.getReceiveMobile() != null ? invoiceDetails.getReceiveMobile() : "";
                    // String concatenation turns the id into a string so it can be sent back on
                    // submit.
                    invoiceRequestId = invoiceDetails.getInvoiceRequestId() + "";
                    companyIdentyNum = TextUtils.isEmpty(invoiceDetails.getCompanyIdentyNum()) ? "" : invoiceDetails.getCompanyIdentyNum();

                    // Status "2" makes the button unclickable. Any other status keeps it clickable
                    // and relabels it as a change request.
                    status = invoiceDetails.getStatus();
                    if ("2".equals(status)) {
                        btnInvoice.setBackgroundResource(R.color.btn_background);
                        btnInvoice.setClickable(false);
                    } else {
                        btnInvoice.setBackgroundResource(R.color.btn);
                        btnInvoice.setClickable(true);
                        btnInvoice.setText(R.string.change_invoice);
                    }
                    // Only 0 means no. Any other value turns the switch on, and setChecked then
                    // fires onCheckedChanged with the same value.
                    if (invoiceDetails.getIsAddInvoice() == 0) {
                        addInvoice = false;
                    } else {
                        addInvoice = true;
                    }
                    switchInvoice.setChecked(addInvoice);
                    tvInvoiceName.setText(receiverName);
                    tvInvoiceTitle.setText(invoiceTitle);
                    tvInvoiceAddress.setText(receiptAddress);
                    tvInvoicePhone.setText(receiveMobile);
                    advance_no.setText(companyIdentyNum);
                }

                // Under one second the delayed runnable has not fired yet, so clearing the flag
                // stops the dialog from appearing. At exactly 1000 ms or more, the hide branch
                // runs.
                if (System.currentTimeMillis() - startTime < 1000) {
                    keepLoadingDialog = false;
                } else {
                    LoadingDialogManager.getInstance().hideLoading(AskForInvoiceActivity.this);
                }
            }

            @Override
            public void onErrors(String code, String message) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    keepLoadingDialog = false;
                } else {
                    LoadingDialogManager.getInstance().hideLoading(AskForInvoiceActivity.this);
                }
                // The error toast is shown in both timing branches.
                ToastUtils.showToast(AskForInvoiceActivity.this, message);
            }
        });
    }

    private void submitInvoice() {
        final long startTime = System.currentTimeMillis();
        keepLoadingDialog = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keepLoadingDialog) {
                    LoadingDialogManager.getInstance().showLoading(AskForInvoiceActivity.this);
                }
            }
        }, 1000);
        // The sixth argument is always sent as an empty string. The switch state is sent as "1" or
        // "0".
        GetAskForInvoiceRequest request = new GetAskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, invoiceTitle, receiptAddress, "", receiverName, receiveMobile, addInvoice ? "1" : "0", invoiceRequestId, companyIdentyNum);
        netManager.getData(ServerApi.Api.ASK_FOR_INVOICE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

                // Same timing rule as in loadInvoiceDetails.
                if (System.currentTimeMillis() - startTime < 1000) {
                    keepLoadingDialog = false;
                } else {
                    LoadingDialogManager.getInstance().hideLoading(AskForInvoiceActivity.this);
                }
                // The screen closes only on success. After an error the form stays open with its
                // values kept.
                com.dashen.dependencieslib.utils.AppManager.getInstance().finishActivity(AskForInvoiceActivity.this);
            }

            @Override
            public void onErrors(String code, String message) {
                if (System.currentTimeMillis() - startTime < 1000) {
                    keepLoadingDialog = false;
                } else {
                    LoadingDialogManager.getInstance().hideLoading(AskForInvoiceActivity.this);
                }
            }

            // Server messages are shown as a toast here. onErrors above shows none.
            @Override
            public void onMessage(String code, String message) {
                super.onMessage(code, message);
                ToastUtils.showToast(AskForInvoiceActivity.this, message);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        addInvoice = isChecked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Greys the button while any of the four displayed values is blank after trimming, and
        // colours it otherwise. This changes only the colour, not whether the button is clickable.
        if (TextUtils.isEmpty(tvInvoiceName.getText().toString().trim()) || TextUtils.isEmpty(tvInvoiceTitle.getText().toString().trim()) || TextUtils.isEmpty(tvInvoiceAddress.getText().toString().trim()) || TextUtils.isEmpty(tvInvoicePhone.getText().toString().trim())) {
            btnInvoice.setBackgroundColor(getResources().getColor(R.color.btn_background));
        } else {
            btnInvoice.setBackgroundColor(getResources().getColor(R.color.btn));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound again after super.onCreate, in addition to the bind in initView.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
