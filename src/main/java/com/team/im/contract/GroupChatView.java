/*
 * Callback delivering the list of groups to show.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

import java.util.List;

public interface GroupChatView {
    void showGroups(List<GroupDetailsEntity> groups);
}
