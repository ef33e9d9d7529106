package com.team.im.event;

/** The IM server signed this client out; message says why. Posted from the IM client's thread. */
public class ShowPageEvent {
    public final String message;

    public ShowPageEvent(String message) {
        this.message = message;
    }
}
