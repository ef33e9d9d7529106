package com.team.im.entity;

import java.util.List;

/** The stored messages of a session read so far, and how many it holds. */
public class MessagePageInfo {
    public int total;
    public List<MessageInfo> messageInfos;
}
