/*
 * Confirm handler for a TipDialog shown from SystemMessageActivity. It looks up the customer
 * service session, saves a new one if none exists, and starts ChatActivity with that session in
 * the "sessionInfo" extra.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.entity.SessionInfo;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.SessionManager;
import com.team.im.util.AppDataHolder;

public final class CustomerServiceTipDialogListener implements TipDialog.OnDialogClickListener {

	// Opens the customer service chat, creating its session on first use.
	@Override
	public void onConfirm() {
		// The lookup pair, target id -1 with session type 0, must match the toId and sessionType
		// set below, or later lookups would not find the saved session.
		SessionInfo info = SessionManager.findSession(-1L, 0);
		if (info == null) {
			info = new SessionInfo();
			info.toId = -1L;
			info.header = "";
			info.name = "在线客服";
			info.sessionType = 0;
			info.latelyTime = System.currentTimeMillis();
			info.userId = AppDataHolder.UserSession.getInstance().getUser().id;
			SessionManager.saveSession(info);
		}
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("sessionInfo", info);
		activity.startActivity(intent);
	}

	public CustomerServiceTipDialogListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	public final SystemMessageActivity activity;
}
