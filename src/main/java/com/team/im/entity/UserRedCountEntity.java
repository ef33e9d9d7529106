package com.team.im.entity;

/** A user's red packet totals. */
public class UserRedCountEntity {
    public String headImg;
    public String nickName;
    public String redTotalPrice;
    public int redNum;
}
