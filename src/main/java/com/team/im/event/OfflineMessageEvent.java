package com.team.im.event;

/** Offline messages were stored. */
public class OfflineMessageEvent {
}
