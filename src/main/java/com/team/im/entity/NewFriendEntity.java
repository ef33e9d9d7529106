/*
 * Holds one friend request: who sent it, when, and its text.
 */
package com.team.im.entity;

/** A friend request. */
public class NewFriendEntity {
    public String id;
    public String createTime;
    public String headImg;
    public String nickName;
    public String content;
}
