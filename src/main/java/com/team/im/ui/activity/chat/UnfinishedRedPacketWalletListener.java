/*
 * Holds the activity and the prompt that UnfinishedRedPacketActivity builds when the user has no
 * wallet. Only the confirm callback is implemented here; it uses the activity as the context to
 * launch OpenWalletActivity.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.ui.widget.TipDialog;

/**
 * Confirm handler for a TipDialog: opens the wallet screen, then dismisses the dialog.
 */
public final class UnfinishedRedPacketWalletListener implements TipDialog.OnDialogClickListener {
    public final UnfinishedRedPacketActivity activity;
    public final TipDialog dialog;

    public UnfinishedRedPacketWalletListener(UnfinishedRedPacketActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.activity.startActivity(new Intent(this.activity, OpenWalletActivity.class));
        // The list screen stays underneath, so the dialog has to be closed explicitly.
        this.dialog.dismiss();
    }
}
