/*
 * Keeps the message a text bubble belongs to. A long press then calls the adapter's handler with
 * that message and the view, and the returned boolean decides whether the press is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a text bubble of one message: ChatAdapter.onTextLongClick. */
final class TextLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    TextLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onTextLongClick(item, v);
    }
}
