package com.team.im.event;

import com.team.im.entity.MessageInfo;

/** A media message to upload and send; type is its messageType (1 image, 2 voice, 3 video). */
public class MessageSendEvent {
    public final MessageInfo message;
    public final int type;

    public MessageSendEvent(MessageInfo message, int type) {
        this.message = message;
        this.type = type;
    }
}
