/*
 * Lists the user's push messages page by page in a pull-to-refresh list that also loads more at
 * the bottom. initData fetches page 0; a pull resets pageNo to 0 and refetches, and each load-more
 * increments pageNo and fetches that page. Every fetch goes through loadMessages. Its callback
 * either replaces the shared messages list (page 0) or appends to it and hands it to the adapter,
 * or else swaps the list for an empty-state placeholder. A loading dialog is scheduled for one
 * second after each request, and the reply skips or closes it.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.util.LoadingDialog;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.MessageAdapter;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.PageRequest;
import com.lorriza.youchichuxing.net.result.Message;
import com.lorriza.youchichuxing.net.result.MessageListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    @BindView(R.id.tv_no_message)
    TextView mTvNoMessage;

    @BindView(R.id.img_no_new)
    ImageView img_no_new;

    @BindView(R.id.ll_nomsg)
    LinearLayout ll_nomsg;

    private MessageAdapter messageAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Holds every message received since the last page-0 reply; the adapter is given this same
     * list after each change.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Page index of the latest requested page, starting at 0; only a refresh sets it back.
     */
    private int pageNo = 0;

    /**
     * Shared by the delayed dialog task and the response handlers. Each request sets it true; a
     * reply within one second sets it false, so the delayed task skips showing the dialog. Every
     * reply closes a dialog that an earlier request's task may have shown.
     */
    private boolean showLoadingDialog = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        setTitleText("消息");
        setTitleBarColor(getResources().getColor(R.color.white));

        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        messageAdapter = new MessageAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(messageAdapter);
        mRvList.setAdapter(wrapperAdapter);

        //设置下拉刷新
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                loadMessages(pageNo);
            }
        });

        //设置上拉加载更多
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 0 and 1 are shown, the next pull-up asks for page 2.
                pageNo += 1;
                loadMessages(pageNo);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initData() {
        loadMessages(0);
    }

    /**
     * page is captured as final, so the reply handlers compare against the page this request asked
     * for, not the current pageNo, which a later pull may have changed.
     */
    public void loadMessages(final int page) {
        final long start_time = System.currentTimeMillis();
        showLoadingDialog = true;
        // 请求超过1秒仍未返回时才显示加载框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoadingDialog) {
                    LoadingDialog.getInstance().show(MyMessageActivity.this);
                }
            }
        }, 1000L);
        PageRequest pageRequest = new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(page));
        netManager.getData(ServerApi.Api.GET_PUSH_MESSAGE_LIST, pageRequest, new JsonCallback<MessageListBean>(MessageListBean.class) {
            @Override
            public void onSuccess(MessageListBean messageListBean, Call call, Response response) {
                handleMessages(messageListBean, call, response);

            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {
                // A failure on any page, not just the first, hides the list and shows the
                // placeholder with its image, plus the server's error text as a toast.
                mRvList.setVisibility(View.GONE);
                ll_nomsg.setVisibility(View.VISIBLE);
                img_no_new.setVisibility(View.VISIBLE);
                ToastUtils.show(MyMessageActivity.this, errorMessage);
                mRvList.refreshComplete(10);
                if (System.currentTimeMillis() - start_time < 1000L) {
                    showLoadingDialog = false;
                }
                LoadingDialog.getInstance().dismiss(MyMessageActivity.this);

            }

            public void handleMessages(MessageListBean messageListBean, Call call, Response response) {
                // A null bean or null data list changes nothing on screen, but the refresh still
                // completes and the dialog is dismissed below.
                if (messageListBean != null && messageListBean.getData() != null) {
                    if (messageListBean.getData().size() == 0) {
                        // Example: an empty page 0 means no messages at all, so the cleared list
                        // is hidden behind the placeholder. An empty later page keeps what was
                        // shown and tells the list there is nothing more to load.
                        if (page == 0) {
                            messages.clear();
                            mRvList.setVisibility(View.GONE);
                            ll_nomsg.setVisibility(View.VISIBLE);
                        } else {
                            mRvList.setVisibility(View.VISIBLE);
                            ll_nomsg.setVisibility(View.GONE);
                            messages.addAll(messageListBean.getData());
                            messageAdapter.setMessages(messages);
                            mRvList.setNoMore(true);
                        }

                    } else {
                        mRvList.setVisibility(View.VISIBLE);
                        ll_nomsg.setVisibility(View.GONE);
                        // Example: page 0 with 10 items replaces the list; page 1 with 5 then
                        // grows it to 15.
                        if (page == 0) {
                            messages.clear();
                        }
                        messages.addAll(messageListBean.getData());
                        messageAdapter.setMessages(messages);

                    }
                }
                // Ends the refresh or load-more indicator for every successful reply, including an
                // empty or null one.
                mRvList.refreshComplete(10);
                if (System.currentTimeMillis() - start_time < 1000L) {
                    showLoadingDialog = false;
                }
                LoadingDialog.getInstance().dismiss(MyMessageActivity.this);

            }
        });
    }


}
