/*
 * Drives refresh and load-more from raw touches on the one child: it follows the drag at half
 * speed, and a release past four touch slops calls the listener. Unlike the library, no header or
 * footer appears and the child springs back at release, so finishRefresh and finishLoadMore only
 * clear flags.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: wraps one content view; a vertical drag down while the content
 * is at its top refreshes, a drag up while it is at its end loads more (no header or footer views).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int slop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e.getY() - downY, slop) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        View content = getChildAt(0);
        int action = e.getActionMasked();
        if (content != null) {
            content.setTranslationY(action == MotionEvent.ACTION_MOVE && pull(dy, 0) != 0 ? dy / 2 : 0);
        }
        if (action == MotionEvent.ACTION_UP) {
            int pull = pull(dy, 4 * slop);
            if (pull > 0) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (pull < 0) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down further than min at the top, -1 for a pull up at the end, else 0. */
    private int pull(float dy, int min) {
        View content = getChildAt(0);
        if (dy > min && refreshListener != null && !refreshing && !loading
                && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (-dy > min && enableLoadMore && !noMoreData && loadMoreListener != null && !refreshing && !loading
                && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
