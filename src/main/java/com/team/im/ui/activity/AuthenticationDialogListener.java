/*
 * Handles the confirm click on a TipDialog shown from MainActivity by opening
 * AuthenticationActivity from that same activity.
 */
package com.team.im.ui.activity;

import android.content.Intent;

import com.team.im.ui.activity.center.AuthenticationActivity;
import com.team.im.ui.widget.TipDialog;

public final class AuthenticationDialogListener implements TipDialog.OnDialogClickListener {
   public final MainActivity activity;

   @Override
   public final void onConfirm() {
      activity.startActivity(new Intent(activity, AuthenticationActivity.class));
   }

   public AuthenticationDialogListener(MainActivity activity) {
      this.activity = activity;
   }
}
