/*
 * Lets the user pick a branch or shop from a searchable list and returns the choice to the screen
 * that started it. Whether a mapSelector extra is present chooses between two modes used
 * throughout. With it, shops are loaded through loadShops using the map filters; without it,
 * branches for a vehicle are loaded through searchBranches using the branch extras. Each edit of
 * the search box sends a new request in the current mode, and replies for text no longer in the
 * box are dropped. Tapping a row passes its name, id and coordinates back with RESULT_OK.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.util.LoadingDialog;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.FindBranchAdapter;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.GetMapBranchRequest;
import com.lorriza.youchichuxing.net.request.GetSearchBrandRequest;
import com.lorriza.youchichuxing.net.result.FindBranchData;
import com.lorriza.youchichuxing.net.result.MapSelector;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FindBranchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.lv_location)
    ListView mResultListView;

    /**
     * Starts with no data; each accepted reply replaces its rows through updateData.
     */
    private FindBranchAdapter branchAdapter;
    /**
     * Branch-mode request values, read once from the extras and reused for every keyword search.
     */
    private String vehBranchId;
    private String branchLat;
    private String branchLng;
    private String branchType;
    private String branchCityId;
    private String publishVehId;
    /**
     * Non-null switches the screen into shop mode. It is set once in initData and read by the
     * search and click handlers.
     */
    private MapSelector mapSelector;
    /**
     * Stays true only until the first edit of the search box. So the loading dialog appears for
     * the opening shop load but not for searches made while typing.
     */
    private boolean showLoading = true;
    private boolean initialFlag = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_branch);
        initToolbar(getString(R.string.fb_text_findbranch));
        ButterKnife.bind(this);
        // The activity handles the clear icon's clicks in onClick.
        mIvSearchClear.setOnClickListener(this);
        branchAdapter = new FindBranchAdapter(this, null);
        mResultListView.setAdapter(branchAdapter);

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Precondition: the starting intent carries a Bundle of extras, since they are read here
        // without a check.
        vehBranchId = extras.getString("vehBranchId");
        branchLat = extras.getString("branchLat");
        branchLng = extras.getString("branchLng");
        branchType = extras.getString("branchType");
        branchCityId = extras.getString("branchCityId");
        publishVehId = extras.getString("publishVehId");
        mapSelector = extras.getParcelable("mapSelector");

        if (mapSelector != null) {
            setTitleText(getString(R.string.fb_text_findshop));
            et_search.setHint(R.string.findbranch1);
            // The opening load uses an empty keyword. That matches the still-empty search box, so
            // its reply passes the stale-reply check.
            loadShops("");
        } else {
            setTitleText(getString(R.string.fb_text_findbranch));
            et_search.setHint(R.string.findbranch);
            searchBranches(vehBranchId, branchLat, branchLng, branchCityId, branchType, "", publishVehId);
        }

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = s.toString();
                // Any edit turns off the loading dialog for this request and every later one.
                showLoading = false;
                if (key == null) {
                    mIvSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    // Shown on every change; afterTextChanged, which runs next, hides it again
                    // when the box has become empty.
                    mIvSearchClear.setVisibility(View.VISIBLE);
                    if (mapSelector != null) {
                        // Each keystroke sends a request. Typing abc sends one each for a, ab and
                        // abc, and only the reply whose keyword still equals the box text is
                        // shown.
                        loadShops(s.toString().trim());
                    } else {
                        searchBranches(vehBranchId, branchLat, branchLng, branchCityId, branchType, s.toString().trim(), publishVehId);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mIvSearchClear.setVisibility(View.GONE);
                } else {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two modes read different id and coordinate fields from the same row type.
                // Shops give branchId and lat/lng; vehicle branches give vehBranchId and
                // branchLat/branchLng.
                if (mapSelector != null) {
                    returnBranchResult(branchAdapter.getBranch(position).getBranchName(), String.valueOf(branchAdapter.getBranch(position).getBranchId()), branchAdapter.getBranch(position).getLat(), branchAdapter.getBranch(position).getLng());
                } else {
                    returnBranchResult(branchAdapter.getBranch(position).getBranchName(), String.valueOf(branchAdapter.getBranch(position).getVehBranchId()), branchAdapter.getBranch(position).getBranchLat(), branchAdapter.getBranch(position).getBranchLng());
                }
            }
        });
    }
    /**
     * Unlike loadShops, this path never shows the loading dialog.
     */
    private void searchBranches(String vehBranchId, String branchLat, String branchLng, String branchCityId, String branchType, String key, String publishVehId) {
        GetSearchBrandRequest getSearchBrandRequest = new GetSearchBrandRequest(vehBranchId, branchLat, branchLng, branchType, branchCityId, key, publishVehId);
        netManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, getSearchBrandRequest, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData findBranchData, Call call, Response response) {
                // A reply to an older keyword, arriving after the one for the current text, is dropped.
                if (!key.equals(et_search.getText().toString().trim())) return;
                List<FindBranchData.DataBean> data = findBranchData.getData();
                // An empty result shows the empty view and hides the list with its previous rows.
                if (data == null || data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.VISIBLE);
                    // Branch mode passes false here, while loadShops passes true for the same
                    // call.
                    branchAdapter.updateData(data, false);
                }

            }

            @Override
            public void onErrors(String errorCode, String msg) {
                ToastUtils.show(FindBranchActivity.this, msg);
            }
        });
    }

    /**
     * 地图网点数据加载
     *
     * @param keyword String 用户输入的关键字
     */
    public void loadShops(String keyword) {
        // The dialog appears only while showLoading is still true, which means the opening load
        // before any typing.
        if (showLoading) LoadingDialog.getInstance().show(this);
        GetMapBranchRequest getMapBranchRequest = new GetMapBranchRequest(
                mapSelector.getRentType(),
                mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(),
                mapSelector.getCenter(),
                mapSelector.getCity(),
                mapSelector.getGearBox(),
                mapSelector.getVehType(), keyword);
        netManager.getData(ServerApi.Api.GET_SHOPLIST, getMapBranchRequest, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData findBranchData, Call call, Response response) {
                // A reply to an older keyword, arriving after the one for the current text, is dropped.
                if (findBranchData != null && findBranchData.getData() != null && keyword.equals(et_search.getText().toString().trim())) {
                    List<FindBranchData.DataBean> data = findBranchData.getData();
                    if (data == null || data.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mResultListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultListView.setVisibility(View.VISIBLE);
                        branchAdapter.updateData(data, true);
                    }

                }
                // A dropped stale reply still reaches this line, so the dialog is dismissed either
                // way whenever showLoading holds.
                if (showLoading) LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                // The error path closes the dialog under the same flag, then shows the server's
                // message.
                if (showLoading) LoadingDialog.getInstance().dismiss();
                ToastUtils.show(FindBranchActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the clear icon is then handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text fires the TextWatcher. It sends a new search with an empty
                // keyword, and afterTextChanged also hides this icon.
                et_search.setText("");
                mIvSearchClear.setVisibility(View.GONE);
                break;
        }
    }

    private void returnBranchResult(String branchName, String branchId, String branchLat, String branchLng) {
        Intent intent = new Intent();
        // The name goes under the shared Constants key while the id and coordinates use literal
        // keys, so the caller must read both kinds.
        intent.putExtra(Constants.findBranchKey, branchName);
        intent.putExtra("branchId", branchId);
        intent.putExtra("branchLat", branchLat);
        intent.putExtra("branchLng", branchLng);
        // RESULT_OK with this intent, followed by finish, hands the choice to whoever started the
        // screen for a result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
