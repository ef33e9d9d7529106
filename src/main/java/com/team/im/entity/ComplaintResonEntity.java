package com.team.im.entity;

/** A complaint reason. */
public class ComplaintResonEntity {
    public String key;
    public String value;
}
