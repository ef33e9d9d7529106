package com.team.im.entity;

/** The remark the signed-in user gave another user. */
public class UserMark {
    public long userId;
    public String mark;
    public String nickName;
    public String header;
}
