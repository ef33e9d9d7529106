/*
 * Sends a friend request for a user, with a message and how the user was found. It tells the
 * screen once the server accepts it.
 */
package com.team.im.presenter;

import com.team.im.contract.FriendRequestView;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class SearchDetailsPresenter extends BasePresenter<FriendRequestView> {

    public SearchDetailsPresenter(FriendRequestView view) {
        super(view);
    }

    /**
     * All four strings must be non-null, since Map.of rejects null values.
     */
    public void addFriend(String userId, String message, String addType, String account) {
        post("/friend/apply", Map.of("userId", userId, "message", message, "addType", addType, "account", account), null,
                data -> view.onFriendRequestSent());
    }
}
