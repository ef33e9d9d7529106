/*
 * On confirm, starts the wallet-opening activity from the chat activity reached through the holder
 * and closes the dialog passed in at construction, since the callback itself gets no dialog
 * argument.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.ui.widget.TipDialog;

public final class OpenWalletPromptListener implements TipDialog.OnDialogClickListener {

    public final ChatActivity.AdapterCallback holder;
    public final TipDialog dialog;

    public OpenWalletPromptListener(ChatActivity.AdapterCallback holder, TipDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        holder.activity.startActivity(new Intent(holder.activity, OpenWalletActivity.class));
        dialog.dismiss();
    }
}
