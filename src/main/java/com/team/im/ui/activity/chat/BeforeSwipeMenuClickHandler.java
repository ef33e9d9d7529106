/*
 * Forwards a swipe-menu click on a new-friend entry to the new-friend activity's presenter. The
 * entry's id is passed in its string form, so an id of 42 arrives as "42".
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.NewFriendEntity;
import com.team.im.ui.adapter.NewFriendAdapter;

public final class BeforeSwipeMenuClickHandler implements NewFriendAdapter.OnSwipeMenuClickListener {

    public final NewFriendActivity activity;

    public BeforeSwipeMenuClickHandler(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeMenuClick(NewFriendEntity entity) {
        activity.getPresenter().handleRequest(entity.id + "");
    }
}
