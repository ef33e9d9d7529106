/*
 * Keeps the message a transfer bubble belongs to, so a long press reaches the adapter's handler
 * with it and the pressed view. The handler's boolean decides whether the press is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a transfer bubble of one message: ChatAdapter.onTransferLongClick. */
final class TransferLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    TransferLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onTransferLongClick(item, v);
    }
}
