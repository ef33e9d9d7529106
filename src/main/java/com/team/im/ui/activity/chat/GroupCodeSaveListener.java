package com.team.im.ui.activity.chat;

import android.graphics.Bitmap;

import com.team.im.util.ImageUtils;
import com.team.im.util.PermissionHelper;

/**
 * Permission callback that saves the given bitmap through the activity once onAction is called.
 */
public final class GroupCodeSaveListener implements PermissionHelper.ActionCallback {

	@Override
	public void onAction() {
		ImageUtils.saveBitmap(bitmap, activity);
	}

	public GroupCodeSaveListener(GroupCodeActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	public final GroupCodeActivity activity;
	public final Bitmap bitmap;
}
