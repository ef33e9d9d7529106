/*
 * Hands the red-packet details chosen in the pop-up window straight to the chat activity's
 * presenter for handling.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.RedDetailsEntity;
import com.team.im.ui.widget.RedPacketPopWindow;

public final class RedPacketSelectHandler implements RedPacketPopWindow.RedPacketSelectCallback {

    public final ChatActivity activity;

    public RedPacketSelectHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedPacketSelected(RedDetailsEntity details) {
        activity.getPresenter().handleRedPacket(details);
    }
}
