/*
 * Lists friends for a group invitation and sends the invitation for the chosen ones.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.InvitedMembersView;
import com.team.im.entity.ContactsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class InvitedMembersPresenter extends BasePresenter<InvitedMembersView> {

    public InvitedMembersPresenter(InvitedMembersView view) {
        super(view);
    }

    /** The friends who are not yet members of the group. */
    public void getFriendList(long groupId) {
        // Same path as the unfiltered friend list, with the groupId added as the only parameter.
        post("/friend/list", Map.of("groupId", groupId), new TypeToken<List<ContactsEntity>>() {}.getType(), view::showContacts);
    }

    public void inviteMembers(long groupId, List<String> userIds) {
        // userIds is sent as a List; Map.of throws NullPointerException if it is null.
        post("/group/invite", Map.of("groupId", groupId, "userIds", userIds), null, data -> view.onInviteSent());
    }
}
