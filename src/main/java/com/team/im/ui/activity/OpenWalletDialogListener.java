/*
 * Handles the confirm click on a TipDialog by opening OpenWalletActivity from MainActivity and
 * then dismissing that dialog. The dialog is passed in at construction so the listener can close
 * it.
 */
package com.team.im.ui.activity;

import android.content.Intent;

import com.team.im.ui.activity.center.OpenWalletActivity;
import com.team.im.ui.widget.TipDialog;

public final class OpenWalletDialogListener implements TipDialog.OnDialogClickListener {
   public final MainActivity activity;
   public final TipDialog dialog;

   @Override
   public final void onConfirm() {
      activity.startActivity(new Intent(activity, OpenWalletActivity.class));
      dialog.dismiss();
   }

   public OpenWalletDialogListener(MainActivity activity, TipDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
}
