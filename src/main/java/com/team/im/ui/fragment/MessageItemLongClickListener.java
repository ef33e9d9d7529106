package com.team.im.ui.fragment;

import com.team.im.ui.adapter.MessageListAdapter;

/**
 * Adapter item long-click listener tied to one MessageFragment.
 */
public final class MessageItemLongClickListener implements MessageListAdapter.OnItemLongClickListener {
    public final MessageFragment fragment;

    public MessageItemLongClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
