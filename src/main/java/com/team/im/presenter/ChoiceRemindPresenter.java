/*
 * Fetches a group's member list for the view to choose from; the request matches the member
 * lookups in AddManagerPresenter and DeleteMembersPresenter.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ChoiceRemindView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class ChoiceRemindPresenter extends BasePresenter<ChoiceRemindView> {

    public ChoiceRemindPresenter(ChoiceRemindView view) {
        super(view);
    }

    public void getGroupMembers(long groupId) {
        post("/group/members", Map.of("groupId", groupId),
                new TypeToken<List<GroupDetailsEntity.MembersBean>>() {}.getType(), view::showMembers);
    }
}
