/*
 * PermissionHelper calls onAction, which starts ScanActivity with the stored AddFriendActivity as
 * context and does not wait for a result.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.ui.activity.ScanActivity;
import com.team.im.util.PermissionHelper;

/** Opens the QR scanner once the camera may be used. */
public final class PermissionCallback implements PermissionHelper.ActionCallback {
    public final AddFriendActivity activity;

    public PermissionCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }
}
