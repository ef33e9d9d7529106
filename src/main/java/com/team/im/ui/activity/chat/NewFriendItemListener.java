/*
 * Keeps a reference to the new-friend activity for the adapter's item-action listener interface.
 */
package com.team.im.ui.activity.chat;

import com.team.im.ui.adapter.NewFriendAdapter;

public final class NewFriendItemListener implements NewFriendAdapter.OnItemActionListener {

    public final NewFriendActivity activity;

    public NewFriendItemListener(NewFriendActivity activity) {
        this.activity = activity;
    }
}
