/*
 * Shows a RecyclerView of user guide rows in which position 0 always uses the head layout and
 * every later position uses the normal layout. The item count is the size of the bean list, so the
 * head takes the place of the first bean rather than being added, and binding never reads bean
 * contents. In the head row the rent-step entry opens a WebView screen with the guide page and the
 * other three entries show toasts; every normal row opens the same guide page. Holders bind their
 * views in their constructors and keep the parent's context for starting screens and showing
 * toasts.
 */
package com.lorriza.youchichuxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.WebViewActivity;
import com.lorriza.youchichuxing.net.result.UserGuideBean;

import java.util.List;

public class UserGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int STATE_HEAD = 0;
    private static final int STATE_NORMAL = 1;
    private List<UserGuideBean> guideBeans;

    public UserGuideAdapter(List<UserGuideBean> guideBeans) {
        this.guideBeans = guideBeans;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone picks the type: one bean shows only the head row, and an empty list shows
        // nothing.
        return position == 0 ? STATE_HEAD : STATE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder types keep parent.getContext(), which their click handlers later use to
        // start activities and show toasts.
        return viewType == STATE_HEAD ? new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide_head, parent, false), parent.getContext()) : new NormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_guide_normal, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Listeners are set on every bind, so a recycled holder's earlier listeners are replaced
        // rather than added to.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).mLlGuideRentStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The guide page address and an empty title go to WebViewActivity under the
                    // keys "url" and "title".
                    bundle.putString("url", "http://api.carshare.example//userguide.html");
                    bundle.putString("title", "");
                    Intent intent = new Intent(((HeadHolder) holder).context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    ((HeadHolder) holder).context.startActivity(intent);
                }
            });
            ((HeadHolder) holder).mLlGuideBilling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(((HeadHolder) holder).context,"");
                }
            });
            ((HeadHolder) holder).mLlGuideQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(((HeadHolder) holder).context,"");
                }
            });
            ((HeadHolder) holder).mLlRentStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(((HeadHolder) holder).context,"");
                }
            });

        } else {
            ((NormalHolder) holder).mTVCarGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://api.carshare.example//userguide.html");
                    bundle.putString("title", "");
                    Intent intent = new Intent(((NormalHolder) holder).context, WebViewActivity.class);
                    intent.putExtras(bundle);
                    ((NormalHolder) holder).context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // guideBeans must not be null; its size sets the row count, head row included.
        return guideBeans.size();
    }

    /**
     * Fields are package-private because the binder assigns them directly from outside this class.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_guide_rent_step)
        LinearLayout mLlGuideRentStep;
        @BindView(R.id.ll_guide_billing)
        LinearLayout mLlGuideBilling;
        @BindView(R.id.ll_guide_question)
        LinearLayout mLlGuideQuestion;
        @BindView(R.id.ll_rent_step)
        LinearLayout mLlRentStep;
        private Context context;

        public HeadHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // Runs after context is set; binding fills the annotated fields and throws if a
            // required view is missing from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the single guide link view of each row after the first.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_car_guide)
        TextView mTVCarGuide;
        private Context context;

        public NormalHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }
    }
}
