/*
 * Forwards every editor action from a TextView to the owning ChatRecordActivity's
 * handleEditorAction and returns false, so the action is never reported as consumed.
 */
package com.team.im.ui.activity.chat;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ChatRecordEditorListener implements android.widget.TextView.OnEditorActionListener {

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.handleEditorAction(v, actionId, event);
		return false;
	}

	public ChatRecordEditorListener(ChatRecordActivity activity) {
		this.activity = activity;
	}

	public final ChatRecordActivity activity;
}
