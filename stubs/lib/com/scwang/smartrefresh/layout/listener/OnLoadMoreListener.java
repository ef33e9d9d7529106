package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: called on a pull up at the end. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
