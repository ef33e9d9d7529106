/*
 * Serves a user's profile screen: loading the contact, sending a friend request, deleting the
 * friend, and adding to or removing from the blacklist. Each action ends in its own view callback.
 */
package com.team.im.presenter;

import com.team.im.contract.DetailedInfoView;
import com.team.im.entity.ContactsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

public class DetailedInfoPresenter extends BasePresenter<DetailedInfoView> {

    public DetailedInfoPresenter(DetailedInfoView view) {
        super(view);
    }

    /** groupId "" outside a group; inside one the answer also names who invited the user. */
    public void loadContact(String groupId, String userId) {
        post("/friend/details", Map.of("groupId", groupId, "userId", userId), ContactsEntity.class, view::showContactInfo);
    }

    public void applyFriend(String userId, String message, String addType, String account) {
        // addType and account are passed as given; ChatPresenter sends the same path with addType
        // fixed to chat.
        post("/friend/apply", Map.of("userId", userId, "message", message, "addType", addType, "account", account), null,
                data -> view.onFriendRequestSent());
    }

    public void deleteFriend(String userId) {
        post("/friend/delete", Map.of("userId", userId), null, data -> view.onFriendDeleted());
    }

    public void setBlacklist(String userId, boolean add) {
        // The requested add flag is echoed back so the view can show the new state.
        post("/friend/blacklist", Map.of("userId", userId, "add", add), null, data -> view.onBlacklistUpdated(add));
    }
}
