/*
 * Links the message list adapter to its fragment: the adapter reports a tapped SessionInfo and
 * this listener starts ChatActivity from the fragment.
 */
package com.team.im.ui.fragment;

import android.content.Intent;

import com.team.im.entity.SessionInfo;
import com.team.im.ui.activity.chat.ChatActivity;
import com.team.im.ui.adapter.MessageListAdapter;

/**
 * Adapter item click listener tied to one MessageFragment: opens the tapped session's chat.
 */
public final class MessageItemClickListener implements MessageListAdapter.OnItemClickListener {
    public final MessageFragment fragment;

    public MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SessionInfo session) {
        // The session travels under the extra key "sessionInfo", so the chat screen has to read
        // that same key.
        fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class).putExtra("sessionInfo", session));
    }
}
