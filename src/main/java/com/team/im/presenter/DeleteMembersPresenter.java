/*
 * Lists a group's members and removes the selected ones in one request, telling the view when
 * done.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.DeleteMembersView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class DeleteMembersPresenter extends BasePresenter<DeleteMembersView> {

    public DeleteMembersPresenter(DeleteMembersView view) {
        super(view);
    }

    public void getGroupMembers(long groupId) {
        post("/group/members", Map.of("groupId", groupId),
                new TypeToken<List<GroupDetailsEntity.MembersBean>>() {}.getType(), view::showMembers);
    }

    /** userIds: comma-separated. */
    public void deleteMembers(long groupId, String userIds) {
        // userIds goes out as one string, unlike the List that InvitedMembersPresenter sends; an
        // empty string is not checked here.
        post("/group/member/delete", Map.of("groupId", groupId, "userIds", userIds), null, data -> view.onDeleteSuccess());
    }
}
