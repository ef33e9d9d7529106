/*
 * Keeps the message a receipt bubble belongs to, so a long press reaches the adapter's handler
 * with it and the view. The returned boolean says whether the press is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a receipt bubble of one message: ChatAdapter.onReceiptLongClick. */
final class ReceiptLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    ReceiptLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onReceiptLongClick(item, v);
    }
}
