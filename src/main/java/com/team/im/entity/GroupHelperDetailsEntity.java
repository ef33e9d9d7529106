package com.team.im.entity;

/** A group helper's details; id is empty until it is added to the group. */
public class GroupHelperDetailsEntity {
    public String id;
    public int aideId;
    public String img;
    public String aideName;
    public String des;
    public String groupNum;
    public String name;
    public String token;
    public String introduction;
    public String url;
}
