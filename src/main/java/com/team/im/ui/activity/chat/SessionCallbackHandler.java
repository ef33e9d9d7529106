/*
 * Keeps the chat activity reachable for the session monitor's callback interface; the class adds
 * no behaviour of its own.
 */
package com.team.im.ui.activity.chat;

import com.team.im.manager.SessionMonitor;

public final class SessionCallbackHandler implements SessionMonitor.Callback {

    public final ChatActivity activity;

    public SessionCallbackHandler(ChatActivity activity) {
        this.activity = activity;
    }

}
