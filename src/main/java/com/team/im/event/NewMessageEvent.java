package com.team.im.event;

/** A new message arrived. */
public class NewMessageEvent {
}
