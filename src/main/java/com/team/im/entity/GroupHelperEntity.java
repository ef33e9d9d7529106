package com.team.im.entity;

/** A group helper (bot). */
public class GroupHelperEntity {
    public int id;
    public boolean isAdd;
    public String img;
    public String aideName;
    public String des;
}
