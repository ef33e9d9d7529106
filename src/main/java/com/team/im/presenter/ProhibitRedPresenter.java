/*
 * Lists a group's members for the screen and sends the chosen user ids to bar them from the
 * group's red packets. The page closes once the server accepts.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.GroupMembersView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class ProhibitRedPresenter extends BasePresenter<GroupMembersView> {

    public ProhibitRedPresenter(GroupMembersView view) {
        super(view);
    }

    /**
     * The answer is parsed straight into a list of MembersBean items.
     */
    public void loadGroupMembers(long groupId) {
        post("/group/members", Map.of("groupId", groupId),
                new TypeToken<List<GroupDetailsEntity.MembersBean>>() {}.getType(), view::loadMembers);
    }

    /** Bars the members from grabbing the group's red packets. */
    public void submitProhibitMembers(long groupId, List<String> userIds) {
        post("/group/red/prohibit", Map.of("groupId", groupId, "userIds", userIds), null, data -> view.closePage());
    }
}
