/*
 * Lists a group's members and mutes a chosen one for a given time, reporting success to the view.
 */
package com.team.im.presenter;

import com.google.gson.reflect.TypeToken;
import com.team.im.contract.ChoiceForbiddenView;
import com.team.im.entity.GroupDetailsEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class ChoiceForbiddenPresenter extends BasePresenter<ChoiceForbiddenView> {

    public ChoiceForbiddenPresenter(ChoiceForbiddenView view) {
        super(view);
    }

    public void loadMembers(long groupId) {
        post("/group/members", Map.of("groupId", groupId),
                new TypeToken<List<GroupDetailsEntity.MembersBean>>() {}.getType(), view::showMembers);
    }

    /** time: as chosen on SettingForbiddenActivity. */
    public void muteMember(long groupId, String userId, int time) {
        // The time value is passed through unchanged, with no range or unit checked here; userId
        // is a String while groupId is a long.
        post("/group/mute", Map.of("groupId", groupId, "userId", userId, "time", time), null, data -> view.onMuteSuccess());
    }
}
