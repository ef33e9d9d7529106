package com.team.im.ui.activity.chat;

import android.graphics.Bitmap;

import com.team.im.utils.ImageUtils;
import com.team.im.utils.PermissionHelper;

/**
 * Permission callback that saves the given bitmap through the activity once saveQrCode is called.
 */
public final class GroupCodeSaveListener implements PermissionHelper.ActionCallback {

	@Override
	public void saveQrCode() {
		ImageUtils.saveBitmap(bitmap, activity);
	}

	public GroupCodeSaveListener(GroupCodeActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	public final GroupCodeActivity activity;
	public final Bitmap bitmap;
}
