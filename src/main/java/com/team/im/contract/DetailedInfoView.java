/*
 * Callbacks for a user's detail screen: info, friend request, deletion, blacklist added or
 * removed.
 */
package com.team.im.contract;

import com.team.im.entity.ContactsEntity;

public interface DetailedInfoView {
    void showContactInfo(ContactsEntity entity);
    void onFriendRequestSent();
    void onFriendDeleted();
    void onBlacklistUpdated(boolean isAdd);
}
