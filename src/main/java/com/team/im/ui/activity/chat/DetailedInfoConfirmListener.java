package com.team.im.ui.activity.chat;

import com.team.im.ui.widget.TipDialog;

public final class DetailedInfoConfirmListener implements TipDialog.OnDialogClickListener {

    public final DetailedInfoActivity activity;

    public DetailedInfoConfirmListener(DetailedInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * On confirm, sends the shown user's id in string form to the presenter's deleteFriend.
     */
    @Override
    public void onConfirm() {
        activity.getPresenter().deleteFriend(activity.contact.userId + "");
    }
}
