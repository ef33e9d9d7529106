/*
 * When this Rx callback fires, it sends the user from the home page to one of three screens based
 * on the stored session, then finishes the home page.
 */
package com.team.im.ui.activity;

import android.content.Intent;

import com.team.im.ui.activity.center.BanExplainActivity;
import com.team.im.util.AppDataHolder;

import rx.functions.Action1;

public final class HomePageLaunchAction implements Action1<Long> {
  public final HomePageActivity activity;

  @Override
  public final void call(Long value) {
    // Login state is checked first, so a logged-out session goes to LoginActivity even if its
    // banned flag is set; only logged-in sessions can reach the ban screen.
    activity.startActivity(
    !AppDataHolder.UserSession.getInstance().isLoggedIn() ? new Intent(activity, LoginActivity.class) :
    (AppDataHolder.UserSession.getInstance().isBanned() ? new Intent(activity, BanExplainActivity.class) :
    new Intent(activity, MainActivity.class)));
    activity.finish();
  }

  public HomePageLaunchAction(HomePageActivity activity) {
    this.activity = activity;
  }
}
