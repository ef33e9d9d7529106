package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a web link bubble of one message: ChatAdapter.onH5LongClick. */
final class H5LongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    H5LongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onH5LongClick(item, v);
    }
}
