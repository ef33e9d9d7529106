/*
 * Forwards a red packet chosen in RedPacketPopWindow to the activity's presenter, which opens it
 * together with the stored list position.
 */
package com.team.im.ui.activity.chat;

import com.team.im.entity.RedDetailsEntity;
import com.team.im.ui.widget.RedPacketPopWindow;

public final class UnfinishedRedPacketSelectHandler implements RedPacketPopWindow.RedPacketSelectCallback {
    public final UnfinishedRedPacketActivity activity;
    /**
     * The row position is captured at creation and passed through unchanged.
     */
    public final int position;

    public UnfinishedRedPacketSelectHandler(UnfinishedRedPacketActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onRedPacketSelected(RedDetailsEntity redDetailsEntity) {
        this.activity.getPresenter().openRedPacket(redDetailsEntity, this.position);
    }
}
