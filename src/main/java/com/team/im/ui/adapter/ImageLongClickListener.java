/*
 * Keeps the message an image bubble belongs to, so a long press calls the adapter's handler with
 * it and the view. The handler's boolean decides whether the press is consumed.
 */
package com.team.im.ui.adapter;

import android.view.View;

import com.team.im.entity.MessageInfo;

/** Long press on a image bubble of one message: ChatAdapter.onImageLongClick. */
final class ImageLongClickListener implements View.OnLongClickListener {
    private final ChatAdapter adapter;
    private final MessageInfo item;

    ImageLongClickListener(ChatAdapter adapter, MessageInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onImageLongClick(item, v);
    }
}
