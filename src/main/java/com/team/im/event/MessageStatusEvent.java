package com.team.im.event;

/** A transfer changed status. */
public class MessageStatusEvent {
    public long transferId;
    public int status;
}
