package com.team.im.entity;

/** A session's do-not-disturb marks, stored locally. */
public class DisturbInfo {
    public int sessionType;
    public long toId;
    public String userId;
    public boolean undisturb;
    public boolean undisturbRemind;
}
