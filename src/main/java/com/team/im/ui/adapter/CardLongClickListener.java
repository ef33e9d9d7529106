/*
 * Keeps the message a card bubble belongs to, so the adapter's long-press handler gets both the
 * message and the view. The handler's boolean decides whether the press is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a card bubble of one message: ChatAdapter.onCardLongClick. */
final class CardLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    CardLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onCardLongClick(item, v);
    }
}
