package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a group invitation bubble of one message: ChatAdapter.onGroupInviteLongClick. */
final class GroupLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    GroupLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onGroupInviteLongClick(item, v);
    }
}
