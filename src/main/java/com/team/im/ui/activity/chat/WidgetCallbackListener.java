/*
 * Holds the chat activity for the chat widget's callback interface; this class declares no
 * callback methods itself.
 */
package com.team.im.ui.activity.chat;

import com.team.im.ui.widget.ChatWidget;

public final class WidgetCallbackListener implements ChatWidget.Callback {

    public final ChatActivity activity;

    public WidgetCallbackListener(ChatActivity activity) {
        this.activity = activity;
    }

}
