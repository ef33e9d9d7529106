/*
 * Callbacks for muting group members: list the members, then confirm the mute.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

import java.util.List;

public interface ChoiceForbiddenView {
    void onMuteSuccess();
    void showMembers(List<GroupDetailsEntity.MembersBean> list);
}
