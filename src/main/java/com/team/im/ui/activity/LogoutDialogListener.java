/*
 * Handles the confirm click on the logout dialog. It clears the IM client and push tags, then
 * resets the stored session: logged-in flag false, token and user info set to empty strings.
 * Finally it closes all tracked activities and opens LoginActivity.
 */
package com.team.im.ui.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.team.im.base.MApplication;
import com.team.im.manager.ImClient;
import com.team.im.ui.widget.TipDialog;
import com.team.im.util.AppDataHolder;

public final class LogoutDialogListener implements TipDialog.OnDialogClickListener {
   public final MainActivity activity;

   @Override
   public final void onConfirm() {
      ImClient.getInstance().clear();
      
      // 清除推送标签
      JPushInterface.cleanTags(MApplication.appContext, 0);

      // The session is reset before the activities close, so any screen started afterwards already
      // sees a logged-out state.
      AppDataHolder.UserSession.getInstance().setLoggedIn(false);
      AppDataHolder.UserSession.getInstance().setToken("");
      AppDataHolder.UserSession.getInstance().setUserInfo("");

      MApplication.finishAllActivities();
      Intent lIntent = new Intent(activity, LoginActivity.class);
      // The login screen starts in a new task because finishAllActivities has just closed the
      // stack, including the calling activity.
      lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(lIntent);
   }

   public LogoutDialogListener(MainActivity activity) {
      this.activity = activity;
   }
}
