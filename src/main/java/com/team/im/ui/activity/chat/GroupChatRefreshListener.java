/*
 * Forwards each pull-to-refresh gesture to GroupChatActivity's presenter refresh and ignores the
 * refresh layout passed in.
 */
package com.team.im.ui.activity.chat;

public final class GroupChatRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final GroupChatActivity activity;

    public GroupChatRefreshListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        activity.getPresenter().refresh();
    }
}
