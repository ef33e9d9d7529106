/*
 * When the tip dialog is confirmed, opens the wallet-opening screen from the chat activity and
 * then dismisses the dialog. The dialog is held as a field because onConfirm receives no reference
 * to it.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.ui.widget.TipDialog;

public final class OpenWalletDialogListener implements TipDialog.OnDialogClickListener {

    public final ChatActivity.AdapterCallback holder;
    public final TipDialog dialog;

    public OpenWalletDialogListener(ChatActivity.AdapterCallback holder, TipDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        holder.activity.startActivity(new Intent(holder.activity, OpenWalletActivity.class));
        dialog.dismiss();
    }
}
