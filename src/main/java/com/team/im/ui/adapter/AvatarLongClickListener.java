/*
 * Holds one chat message so an avatar long press reaches ChatAdapter with that message and the
 * pressed view. A true result from the adapter consumes the press.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on the avatar of one message: ChatAdapter.onAvatarLongClick. */
final class AvatarLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    AvatarLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onAvatarLongClick(item, v);
    }
}
