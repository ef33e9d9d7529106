/*
 * Callbacks listing contacts to invite and confirming the invitation was sent.
 */
package com.team.im.contract;

import com.team.im.entity.ContactsEntity;

import java.util.List;

public interface InvitedMembersView {
    void showContacts(List<ContactsEntity> entities);
    void onInviteSent();
}
