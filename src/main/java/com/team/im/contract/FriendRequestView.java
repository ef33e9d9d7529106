/*
 * Callback telling the screen that its friend request was sent.
 */
package com.team.im.contract;

public interface FriendRequestView {
    void onFriendRequestSent();
}
