/*
 * Holds a group invitation: the group, who invited, and its review and join state.
 */
package com.team.im.entity;

/** An invitation to a group. */
public class InvitationGroupEntity {
    public long groupId;
    public String groupHead;
    public String groupName;
    public int memberCount;
    public String inviteNickName;
    public String auditStatus;
    public String status;
    public boolean isJoin;
    public String headImg;
}
