/*
 * Turns the text confirmed in an edit dialog into a friend request for the chat activity's current
 * contact, then closes that dialog.
 */
package com.team.im.ui.activity.chat;

import com.team.im.ui.widget.EditDialog;

public final class FriendRequestInputListener implements EditDialog.OnConfirmListener {

    public final ChatActivity.AdapterCallback holder;
    public final EditDialog dialog;

    public FriendRequestInputListener(ChatActivity.AdapterCallback holder, EditDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    /**
     * Sends a friend request with the typed text.
     */
    @Override
    public void onConfirm(String input) {
        // The typed text is sent unchanged as the request message; empty input is passed through
        // as is.
        holder.activity.getPresenter().addFriend(holder.activity.contact.userId, input);
        dialog.dismiss();
    }
}
