package com.team.im.ui.fragment;

import android.view.View;

import com.team.im.entity.SessionInfo;
import com.team.im.ui.adapter.MessageListAdapter;

/**
 * Swipe menu listener tied to one MessageFragment: hands the row menu's clicks to it.
 */
public final class MessageSwipeMenuListener implements MessageListAdapter.OnSwipeMenuClickListener {
    public final MessageFragment fragment;

    public MessageSwipeMenuListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeMenuClick(SessionInfo session, int position, View view) {
        fragment.onSwipeMenuClick(session, position, view);
    }
}
