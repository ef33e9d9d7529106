/*
 * Starts the authentication screen from the chat activity held by the adapter callback when the
 * tip dialog's confirm action fires.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.ui.activity.center.AuthenticationActivity;
import com.team.im.ui.widget.TipDialog;

public final class ConfirmDialogListener implements TipDialog.OnDialogClickListener {

    public final ChatActivity.AdapterCallback holder;

    public ConfirmDialogListener(ChatActivity.AdapterCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        holder.activity.startActivity(new Intent(holder.activity, AuthenticationActivity.class));
    }
}
