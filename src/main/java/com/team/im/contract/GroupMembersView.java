/*
 * Callbacks to load a group's members or close the members page.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

import java.util.List;

public interface GroupMembersView {
    void closePage();
    void loadMembers(List<GroupDetailsEntity.MembersBean> members);
}
