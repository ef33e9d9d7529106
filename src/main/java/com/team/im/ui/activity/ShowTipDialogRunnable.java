/*
 * Shows MainActivity a TipDialog with the event's message, an empty cancel label and a confirm
 * label. Confirming runs LogoutDialogListener, so accepting this dialog always logs the user out.
 */
package com.team.im.ui.activity;

import com.team.im.event.ShowPageEvent;
import com.team.im.ui.widget.TipDialog;

public final class ShowTipDialogRunnable implements Runnable {
   public final MainActivity activity;
   public final ShowPageEvent dialogInfo;

   @Override
   public final void run() {
      TipDialog tipDialog = new TipDialog(activity);
      tipDialog.setOnDialogClickListener(new LogoutDialogListener(activity));
      tipDialog.show("提示", dialogInfo.message, "", "确定");
   }

   public ShowTipDialogRunnable(MainActivity activity, ShowPageEvent dialogInfo) {
      this.activity = activity;
      this.dialogInfo = dialogInfo;
   }
}
