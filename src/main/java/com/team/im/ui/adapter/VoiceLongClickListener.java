/*
 * Keeps the message a voice bubble belongs to, so a long press reaches the adapter's handler with
 * it and the view. The handler's boolean decides whether the press is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a voice bubble of one message: ChatAdapter.onVoiceLongClick. */
final class VoiceLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    VoiceLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onVoiceLongClick(item, v);
    }
}
