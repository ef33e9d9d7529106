package com.team.im.ui.fragment;

import android.view.View;

import com.team.im.entity.SessionInfo;
import com.team.im.ui.adapter.MessageListAdapter;

/**
 * Adapter item long-click listener tied to one MessageFragment: hands the row menu's clicks to it.
 */
public final class MessageItemLongClickListener implements MessageListAdapter.OnItemLongClickListener {
    public final MessageFragment fragment;

    public MessageItemLongClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeMenuClick(SessionInfo session, int position, View view) {
        fragment.onSwipeMenuClick(session, position, view);
    }
}
