package com.team.im.event;

/** Reload the open chat; with onlyAtBottom only when it shows the newest message. */
public class RefreshMessageEvent {
    public boolean onlyAtBottom;
}
