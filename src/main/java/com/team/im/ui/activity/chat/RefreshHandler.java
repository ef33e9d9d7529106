package com.team.im.ui.activity.chat;

public final class RefreshHandler implements com.scwang.smartrefresh.layout.c.c_2 {

    public final NewFriendActivity activity;

    public RefreshHandler(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.i_2 refreshLayout) {
        // Every call reloads new friends through the presenter. The refreshLayout argument is not
        // used.
        activity.getPresenter().loadNewFriends();
    }
}
