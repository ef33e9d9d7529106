package com.team.im.event;

import com.team.im.entity.MessageInfo;

/** A message received and stored for an open session. */
public class MessageReceivedLocalEvent {
    public MessageInfo message;
}
