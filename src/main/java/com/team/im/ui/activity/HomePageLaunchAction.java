package com.team.im.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.team.im.ui.activity.center.BanExplainActivity;
import com.team.im.util.AppDataHolder;

import rx.functions.Action1;

public final class HomePageLaunchAction implements Action1<Long> {
  public final HomePageActivity activity;

  @Override
  public final void call(Long value) {
    Activity a = this.activity;

    a.startActivity(
    !AppDataHolder.UserSession.getInstance().isLoggedIn() ? new Intent(a, com.team.im.ui.activity.LoginActivity.class) :
    (AppDataHolder.UserSession.getInstance().isBanned() ? new Intent(a, BanExplainActivity.class) :
    new Intent(a, com.team.im.ui.activity.MainActivity.class)));
    a.finish();
  }

  public HomePageLaunchAction(HomePageActivity a) {
    this.activity = a;
  }
}
