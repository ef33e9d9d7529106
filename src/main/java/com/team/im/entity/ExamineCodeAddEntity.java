package com.team.im.entity;

/** A request to join a group by its code, awaiting review. */
public class ExamineCodeAddEntity {
    public String headImg;
    public String nickName;
    public String auditStatus;
    public String auditUserName;
}
