/*
 * Callback listing the group members for the remind picker.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

import java.util.List;

public interface ChoiceRemindView {
    void showMembers(List<GroupDetailsEntity.MembersBean> members);
}
