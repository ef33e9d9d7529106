package com.team.im.entity;

/** A group found by a search. */
public class AddGroupEntity {
    public long id;
    public String headImg;
    public String name;
    public int memberNum;
    public boolean isJoin;
}
