/*
 * Passes a swipe-menu click on a new-friend request to the activity's presenter as the request id
 * in string form, so an id of 7 becomes "7".
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.NewFriendEntity;
import com.team.im.ui.adapter.NewFriendAdapter;

public final class SwipeMenuClickHandler implements NewFriendAdapter.OnSwipeMenuClickListener {

    public final NewFriendActivity activity;

    public SwipeMenuClickHandler(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeMenuClick(NewFriendEntity entity) {
        activity.getPresenter().handleRequest(entity.id + "");
    }
}
