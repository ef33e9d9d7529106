package com.team.im.entity;

import java.util.List;

/** A request to join a group by invitation, awaiting review. */
public class ExamineAddGroupEntity {
    public String headImg;
    public String nickName;
    public int inviteCount;
    public List<InviteUserBean> inviteUsers;
    public String auditStatus;
    public String userType;
    public String auditUserName;

    public static class InviteUserBean {
        public String headImg;
        public String nickName;
    }
}
