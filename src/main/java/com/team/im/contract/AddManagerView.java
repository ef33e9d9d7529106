/*
 * Callbacks for picking group managers: show the members, then close the page.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

import java.util.List;

public interface AddManagerView {
    void showMembers(List<GroupDetailsEntity.MembersBean> members);
    void finishPage();
}
