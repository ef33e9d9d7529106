package com.team.im.event;

/** The session list changed. */
public class RefreshSessionEvent {
}
