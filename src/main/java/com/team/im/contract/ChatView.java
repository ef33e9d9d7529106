/*
 * Callbacks a chat screen's presenter uses: friend request sent, collect done, forced sign-out
 * with code and reason, group or contact details, and red packet details, opened or loaded with
 * isOpen.
 */
package com.team.im.contract;

import com.team.im.entity.ContactsEntity;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.entity.RedDetailsEntity;

public interface ChatView {
    void onFriendRequestSent();
    void dismissSession();
    void onCollectSuccess();
    void onForceLogout(int code, String reason);
    void hideNotice();
    void showGroupDetails(GroupDetailsEntity bean);
    void showContact(ContactsEntity bean);
    void onRedDetailsOpened(RedDetailsEntity redDetailsEntity);
    void onRedDetailsLoaded(RedDetailsEntity redDetailsEntity, boolean isOpen);
}
