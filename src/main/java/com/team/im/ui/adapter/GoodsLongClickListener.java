/*
 * Keeps the message a goods bubble belongs to. A long press then calls the adapter's handler with
 * that message and the view, and the returned boolean says whether the press was consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a goods bubble of one message: ChatAdapter.onGoodsLongClick. */
final class GoodsLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    GoodsLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onGoodsLongClick(item, v);
    }
}
