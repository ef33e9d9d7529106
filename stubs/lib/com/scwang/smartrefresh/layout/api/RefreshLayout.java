package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the calls the app makes on the layout. */
public interface RefreshLayout {
    void setEnableLoadMore(boolean enabled);

    void setNoMoreData(boolean noMoreData);

    void finishRefresh();

    void finishLoadMore();
}
