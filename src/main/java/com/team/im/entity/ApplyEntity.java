package com.team.im.entity;

import java.util.List;

/** A page of friend requests. */
public class ApplyEntity {
    public List<NewFriendEntity> records;
}
