/*
 * Keeps the message a video bubble belongs to. A long press calls the adapter's handler with that
 * message and the view, and the result says whether it is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a video bubble of one message: ChatAdapter.onVideoLongClick. */
final class VideoLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    VideoLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onVideoLongClick(item, v);
    }
}
