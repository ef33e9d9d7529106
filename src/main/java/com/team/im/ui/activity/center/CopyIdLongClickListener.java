/*
 * Copies the text shown in the user info screen's id view to the system clipboard as a plain-text
 * clip labelled "chat", then shows a short toast; returning true marks the long press as handled
 * so no click follows.
 */
package com.team.im.ui.activity.center;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.team.im.base.MApplication;

public final class CopyIdLongClickListener implements View.OnLongClickListener {

	public final UserInfoActivity activity;

	@Override
	public final boolean onLongClick(View view) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("chat", activity.id.getText().toString()));
		Toast.makeText(MApplication.appContext, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
		return true;
	}

	public CopyIdLongClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}
}
