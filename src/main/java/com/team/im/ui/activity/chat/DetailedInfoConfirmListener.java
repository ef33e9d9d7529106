package com.team.im.ui.activity.chat;

import com.team.im.presenter.DetailedInfoPresenter;
import com.team.im.ui.widget.TipDialog;

public final class DetailedInfoConfirmListener implements TipDialog.OnDialogClickListener {

    public final DetailedInfoActivity.PopMenuListener holder;

    public DetailedInfoConfirmListener(DetailedInfoActivity.PopMenuListener holder) {
        this.holder = holder;
    }

    /**
     * On confirm, sends the shown user's id in string form to confirmUserAction, casting
     * getPresenter to DetailedInfoPresenter.
     */
    @Override
    public void onConfirm() {
        ((DetailedInfoPresenter) holder.activity.getPresenter()).confirmUserAction(holder.activity.userInfo.userId + "");
    }
}
