package com.team.im.ui.fragment;

import com.team.im.ui.adapter.MessageListAdapter;

/**
 * Adapter item click listener tied to one MessageFragment.
 */
public final class MessageItemClickListener implements MessageListAdapter.OnItemClickListener {
    public final MessageFragment fragment;

    public MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
