package com.team.im.ui.activity.chat;

import com.team.im.ui.widget.SystemMenuPopWindow;

/**
 * Menu click listener holding only the SystemMessageActivity it was created for.
 */
public final class SystemMenuListener implements SystemMenuPopWindow.OnMenuItemClickListener {

	public SystemMenuListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	public final SystemMessageActivity activity;
}
