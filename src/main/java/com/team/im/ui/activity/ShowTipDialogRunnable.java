package com.team.im.ui.activity;

import com.team.im.event.ShowPageEvent;
import com.team.im.ui.widget.TipDialog;

public final class ShowTipDialogRunnable implements Runnable {
   public final MainActivity activity;
   public final ShowPageEvent dialogInfo;

   @Override
   public final void run() {
      MainActivity a = this.activity;
      ShowPageEvent d = this.dialogInfo;
      TipDialog tipDialog = new TipDialog(a);
      tipDialog.setOnDialogClickListener(new LogoutDialogListener(a));
      tipDialog.show("提示", d.message, "", "确定");
   }

   public ShowTipDialogRunnable(MainActivity activity, ShowPageEvent dialogInfo) {
      this.activity = activity;
      this.dialogInfo = dialogInfo;
   }
}
