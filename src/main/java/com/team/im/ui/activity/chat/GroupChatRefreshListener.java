package com.team.im.ui.activity.chat;

/**
 * SmartRefresh callback. Every pull-to-refresh asks the group chat presenter to refresh.
 */
public final class GroupChatRefreshListener implements com.scwang.smartrefresh.layout.c.c_2 {
    public final GroupChatActivity activity;

    public GroupChatRefreshListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.scwang.smartrefresh.layout.a.i_2 refreshLayout) {
        activity.getPresenter().refresh();
    }
}
