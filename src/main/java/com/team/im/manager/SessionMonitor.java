package com.team.im.manager;

/** Watches the open chat session for its screen. */
public class SessionMonitor {

    /** The screen that a session change is reported to. */
    public interface Callback {
    }
}
