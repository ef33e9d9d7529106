/*
 * On a pull-to-refresh gesture, asks the new-friend activity's presenter to reload the request
 * list. The refresh layout argument is not used.
 */
package com.team.im.ui.activity.chat;

public final class RefreshHandler implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    public final NewFriendActivity activity;

    public RefreshHandler(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        activity.getPresenter().getApplyList();
    }
}
