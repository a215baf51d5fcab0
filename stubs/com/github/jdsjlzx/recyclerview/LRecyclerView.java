// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview): a support RecyclerView with pull-to-refresh and load-more.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private final float refreshDistance = 60 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LRecyclerViewAdapter wrapper;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, noMore;
    private float downY, pull;
    private int headerIndicatorColor = 0xFF999999, headerBackground = 0xFFEEEEEE;
    private int footerTextColor = 0xFF999999, footerBackground;
    private String loadingHint = "", noMoreHint = "";

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The header has no text, so its hint colour is not used. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        headerIndicatorColor = ContextCompat.getColor(getContext(), indicatorColor);
        headerBackground = ContextCompat.getColor(getContext(), backgroundColor);
        invalidate();
    }

    /** The footer has no indicator, so its indicator colour is not used. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerTextColor = ContextCompat.getColor(getContext(), hintColor);
        footerBackground = ContextCompat.getColor(getContext(), backgroundColor);
        updateFooter();
    }

    /** Nothing here reports network errors, so the no-network hint is not shown. */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    /** Ends a refresh or a load-more. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        pull = 0;
        invalidate();
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        if (wrapper != null) {
            wrapper.setFooter(loadingMore || noMore, noMore ? noMoreHint : loadingHint, footerTextColor, footerBackground);
        }
    }

    /** Pulling down at the top by refreshDistance and letting go starts a refresh. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshListener != null && !refreshing && !loadingMore && !canScrollVertically(-1)) {
                    pull = Math.max(0, (event.getY() - downY) / 2);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && pull >= refreshDistance) {
                    refreshing = true;
                    noMore = false;
                    pull = refreshDistance;
                    updateFooter();
                    refreshListener.onRefresh();
                } else if (!refreshing) {
                    pull = 0;
                }
                invalidate();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** When scrolling stops with the last row in sight, more is loaded unless there is no more. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || wrapper == null || refreshing || loadingMore || noMore
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int innerCount = wrapper.getInnerAdapter().getItemCount();
        if (innerCount > 0 && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= innerCount - 1) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (pull > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(headerBackground);
            canvas.drawRect(0, 0, getWidth(), pull, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(refreshDistance / 20);
            paint.setColor(headerIndicatorColor);
            float radius = Math.min(pull, refreshDistance) / 4;
            canvas.drawArc(getWidth() / 2f - radius, pull / 2 - radius, getWidth() / 2f + radius, pull / 2 + radius,
                    -90, 360 * Math.min(1, pull / refreshDistance) - 1, false, paint);
        }
    }
}
