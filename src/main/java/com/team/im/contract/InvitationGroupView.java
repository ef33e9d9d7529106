/*
 * Callbacks showing a group invitation and then opening the group chat.
 */
package com.team.im.contract;

import com.team.im.entity.InvitationGroupEntity;

public interface InvitationGroupView {
    void showGroupInfo(InvitationGroupEntity entity);
    void openGroupChat();
}
