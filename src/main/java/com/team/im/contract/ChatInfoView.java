/*
 * Callback delivering a group's details to the chat info screen.
 */
package com.team.im.contract;

import com.team.im.entity.GroupDetailsEntity;

public interface ChatInfoView {
    void showGroupDetails(GroupDetailsEntity details);
}
