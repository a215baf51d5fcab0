/*
 * Shows a list of Message objects in a RecyclerView, one item_message row per message, with the
 * row views bound through ButterKnife in ViewHolder. setMessages replaces the whole list and
 * redraws every row, and getItemCount reports zero until a non-empty list is set. For each visible
 * message the row shows its description, title and creation time, and a click opens the message
 * content in a web view of the hosting activity. Messages flagged invisible keep their position
 * but collapse their row to GONE.
 */
package com.lorriza.youchichuxing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.result.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private List<Message> messages;

    private OnItemClickListener listener;

    /**
     * The adapter keeps the caller's list object itself, so later edits to that list reach the
     * screen only after another notify call.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Must be a BaseActivity, because the row click casts it to call openWebView.
     */
    private final Context context;   // 所在的Activity
    public MessageAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder runs only after
        // setMessages has supplied data.
        return  messages != null && messages.size() > 0 ? messages.size(): 0;
    }



    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Message message = messages.get(position);
        // Any nonzero isVisible value counts as visible, and zero hides the root instead of
        // removing the entry, so positions still match the list indexes.
        if (message.getIsVisible() != 0) {
            holder.mRlRoot.setVisibility(View.VISIBLE);
            holder.mTvMessageContent.setText(message.getDescription());
            holder.mTvMessageTitle.setText(message.getMessageTitle());
            holder.mTextTime.setText(message.getCreateTime());
            // A new listener is set on each bind so the click uses this row's message. The third
            // openWebView argument is true when the content string already contains a '?'.
            holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ( (BaseActivity) context).openWebView(message.getMessageContent(),"消息内容",message.getMessageContent().contains("?"));
                }
            });
        } else {
            holder.mRlRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the four bound views of one row. ButterKnife.bind fills them in the constructor, so
     * they are set once construction returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_message_content)
        TextView mTvMessageContent;
        @BindView(R.id.tv_message_title)
        TextView mTvMessageTitle;
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;
        @BindView(R.id.text_time)
        TextView mTextTime;

        private Context context;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            ButterKnife.bind(this, view);
        }
        /**
         * Forwards to the adapter-wide listener, if one is set, with the holder's current adapter
         * position.
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
