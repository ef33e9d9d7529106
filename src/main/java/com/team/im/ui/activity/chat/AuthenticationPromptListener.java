/*
 * Opens the authentication screen when the user confirms a tip dialog, starting it from the chat
 * activity reached through the adapter callback holder.
 */
package com.team.im.ui.activity.chat;

import android.content.Intent;

import com.team.im.ui.activity.center.AuthenticationActivity;
import com.team.im.ui.widget.TipDialog;

public final class AuthenticationPromptListener implements TipDialog.OnDialogClickListener {

    public final ChatActivity.AdapterCallback holder;

    public AuthenticationPromptListener(ChatActivity.AdapterCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        holder.activity.startActivity(new Intent(holder.activity, AuthenticationActivity.class));
    }
}
