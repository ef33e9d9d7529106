/*
 * Callbacks for removing group members: list them, then report the removal.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

import java.util.List;

public interface DeleteMembersView {
    void showMembers(List<GroupDetailsEntity.MembersBean> list);
    void onDeleteSuccess();
}
