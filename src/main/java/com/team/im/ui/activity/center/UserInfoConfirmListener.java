/*
 * Confirm handler for a TipDialog: when the user confirms, it asks the given UserInfoActivity's
 * presenter to log out.
 */
package com.team.im.ui.activity.center;

import com.team.im.ui.widget.TipDialog;

public final class UserInfoConfirmListener implements TipDialog.OnDialogClickListener {
    public final UserInfoActivity activity;

    public UserInfoConfirmListener(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.getPresenter().logout();
    }
}
